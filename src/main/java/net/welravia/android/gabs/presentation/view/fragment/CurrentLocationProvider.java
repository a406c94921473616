/*
 * Lets a host activity supply the current location as an int.
 */
package net.welravia.android.gabs.presentation.view.fragment;

public interface CurrentLocationProvider {
    int getCurrentLocation();
}
