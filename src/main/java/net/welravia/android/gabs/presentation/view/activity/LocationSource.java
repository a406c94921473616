package net.welravia.android.gabs.presentation.view.activity;

/**
 * Supplies the current location, the city index, as an int.
 */
public interface LocationSource {
  public int getLocation();
}
