package net.welravia.android.gabs.model;

import android.os.Parcel;

public class EventDetailModel extends EventListModel {
    private String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toString() {
        String output = super.toString();
        output += "***** Event Details *****\n";
        output += "description=" + description + "\n";
        output += "*******************************";
        return output;
    }

    /**
     * The description is appended after every EventListModel field, so a reader must consume those
     * first.
     */
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeString(description);
    }
}
