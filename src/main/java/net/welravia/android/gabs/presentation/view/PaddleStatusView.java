/*
 * Adds showing a paddle id and the beer held in one paddle slot.
 */
package net.welravia.android.gabs.presentation.view;

public interface PaddleStatusView extends BaseView
{
    void showPaddleId(long id);
    void showBeerSlot(int paddlePosition, int beerPosition, long beerId, int beerNum);
}
