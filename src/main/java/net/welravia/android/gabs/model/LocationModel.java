package net.welravia.android.gabs.model;

/**
 * The city chosen in the drawer, shared by the whole process: 0 Melbourne, 1 Sydney.
 */
public class LocationModel {

    private static LocationModel instance;

    private int location;

    public static LocationModel getInstance() {
        if (instance == null) {
            instance = new LocationModel();
        }
        return instance;
    }

    public void setLocation(int location) {
        this.location = location;
    }
}
