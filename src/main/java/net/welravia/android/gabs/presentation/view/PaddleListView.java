package net.welravia.android.gabs.presentation.view;

import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;

public interface PaddleListView extends BaseView
{
    void showPaddles(ArrayList<PaddleListModel> paddles);
    void showPaddleRemoved(PaddleListModel paddle);
    void showBeerDetail(long beerId);
    void showBeerRemoved(PaddleListModel paddle, int slot, long beerId);
    void showBeerUpdated(PaddleListModel paddle, int slot, long beerId, int beerNum);
    /**
     * With singleBeer, picks one beer for slot beerPosition of the paddle at paddlePosition;
     * otherwise builds a new paddle, and the positions are not read. Paddle ids elsewhere in this
     * interface are long, like PaddleListModel.getId.
     */
    void showBeerPicker(boolean singleBeer, int paddlePosition, int beerPosition);
    void showPaddleAdded(long id);
}
