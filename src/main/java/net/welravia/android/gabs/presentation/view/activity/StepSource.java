package net.welravia.android.gabs.presentation.view.activity;

/**
 * Supplies the current step as an int.
 */
public interface StepSource {
  public int getStep();
}
