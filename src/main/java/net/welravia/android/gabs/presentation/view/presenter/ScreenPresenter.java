/*
 * Wraps the given ScreenView in a new weak reference, at construction and again on each setView
 * call, and creates an empty ScreenCallback.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.lang.ref.WeakReference;

import net.welravia.android.gabs.presentation.view.ScreenView;

/**
 * Presenter that holds only a weak reference to its view.
 */
public class ScreenPresenter {
    private static final String TAG = ScreenPresenter.class.getSimpleName();

    private WeakReference<ScreenView> view;
    private ScreenCallback callback;

    public ScreenPresenter(ScreenView view) {
        super();
        this.view = new WeakReference<ScreenView>(view);
        callback = new ScreenCallback() {
        };
    }
    
    public void setView(ScreenView view) {
    	// The old reference is dropped, and no strong reference to any view is kept.
    	this.view = new WeakReference<ScreenView>(view); 
    }
}
