/*
 * Declares no methods; ScreenPresenter holds an empty instance of it.
 */
package net.welravia.android.gabs.presentation.view.presenter;

public interface ScreenCallback {
}
