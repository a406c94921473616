package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

/**
 * Minimal food term row holding only id and name. Unlike the other entities it has no *Set flags.
 */
final public class FoodTermEntity implements BaseColumns {
    public static final String [] PROJECTION = { _ID, "name" };

    private long id;
    private String name;

    public FoodTermEntity() { }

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
