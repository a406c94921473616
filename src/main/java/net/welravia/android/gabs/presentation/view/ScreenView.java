/*
 * Adds nothing to BaseView; it only gives screens a distinct view type.
 */
package net.welravia.android.gabs.presentation.view;

public interface ScreenView extends BaseView
{
}
