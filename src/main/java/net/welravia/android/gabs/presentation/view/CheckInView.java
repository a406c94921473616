package net.welravia.android.gabs.presentation.view;

/**
 * A BaseView that also shows a rating with its comment and a message tied to a paddle id.
 */
public interface CheckInView extends BaseView
{
    void showRating(float rating, String comment);
    void showMessage(int paddleId, String message);
}
