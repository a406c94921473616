package net.welravia.android.gabs.presentation.view;

/**
 * A BaseView that also shows a rating with its comment and a check-in message with its status code.
 */
public interface CheckInView extends BaseView
{
    void showRating(float rating, String comment);
    void showMessage(int statusCode, String message);
}
