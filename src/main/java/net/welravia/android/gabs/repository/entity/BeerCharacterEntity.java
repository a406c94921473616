package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Beer character row. Each setter also records that its field was assigned, so an explicit value can be
 * told apart from the Java default. PROJECTION selects only _ID.
 */
public class BeerCharacterEntity implements BaseColumns {
    public static String [] PROJECTION = { _ID };

    private long id;
    private String name;
    private String description;
    private boolean idSet;
    private boolean nameSet;
    private boolean descriptionSet;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
        idSet = true;
    }

    public void setName(String name) {
        this.name = name;
        nameSet = true;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
        descriptionSet = true;
    }

    public String getDescription() {
        return description;
    }
}
