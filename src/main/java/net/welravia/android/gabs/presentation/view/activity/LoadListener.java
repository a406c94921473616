package net.welravia.android.gabs.presentation.view.activity;

/**
 * Receives loading-state changes, then a final result with an error message.
 */
public interface LoadListener {
  public void onLoadState(boolean loading);
  public void onLoadResult(boolean finished, String error);
}
