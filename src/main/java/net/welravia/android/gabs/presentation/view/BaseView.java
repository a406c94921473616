/*
 * Shared base for view interfaces: showing or hiding progress and supplying a Context.
 */
package net.welravia.android.gabs.presentation.view;

import android.content.Context;

public interface BaseView
{
    void showProgress();
    void hideProgress();
    Context getContext();
}
