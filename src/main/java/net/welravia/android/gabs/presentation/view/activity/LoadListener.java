package net.welravia.android.gabs.presentation.view.activity;

/**
 * Receives the outcome of one data load: onLoadState after a full load, onLoadResult after an
 * update, with the data's Last-Modified value (null when there is none).
 */
public interface LoadListener {
  public void onLoadState(boolean success);
  public void onLoadResult(boolean success, String lastModified);
}
