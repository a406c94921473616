package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Minimal brewery row holding only id and name. Unlike the other entities it has no *Set flags.
 */
final public class BreweryEntity implements BaseColumns {
    public static final String [] PROJECTION = { _ID, "name" };

    private long id;
    private String name;

    public BreweryEntity() { }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
