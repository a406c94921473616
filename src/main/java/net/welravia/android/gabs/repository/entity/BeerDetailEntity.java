package net.welravia.android.gabs.repository.entity;

import android.provider.BaseColumns;

import java.util.List;

/**
 * Beer detail row. The id is a long, while the ids in standIds are Integer values.
 */
final public class BeerDetailEntity implements BaseColumns {
    private long id;
    private String name;
    private String category;
    private String style;
    private String notes;
    private String imageUrl;
    private int sortIndex;
    private List<Integer> standIds;

    private boolean idSet;
    private boolean nameSet;
    private boolean categorySet;
    private boolean styleSet;
    private boolean notesSet;
    private boolean standIdsSet;
    private boolean imageUrlSet;
    private boolean sortIndexSet;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
        sortIndexSet = true;
    }

    public void setId(long id) {
        this.id = id;
        idSet = true;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        imageUrlSet = true;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through getStandIds.
     */
    public void setStandIds(List<Integer> standIds) {
        this.standIds = standIds;
        standIdsSet = true;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
        styleSet = true;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
        nameSet = true;
    }

    public String getName() {
        return name;
    }

    public void setCategory(String category) {
        this.category = category;
        categorySet = true;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setNotes(String notes) {
        this.notes = notes;
        notesSet = true;
    }

    public String getCategory() {
        return category;
    }

    public String getNotes() {
        return notes;
    }

    /**
     * Null if setStandIds was never called.
     */
    public List<Integer> getStandIds() { return standIds; }
}
