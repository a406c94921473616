/*
 * Carries a check-in result code and message back to the presenter.
 */
package net.welravia.android.gabs.presentation.view.presenter;

public interface CheckInCallback {
	public void onCheckInMessage(int code, String message);
}
