package net.welravia.android.gabs.presentation.view;

import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;

public interface PaddleListView extends BaseView
{
    void showPaddles(ArrayList<PaddleListModel> paddles);
    void showPaddle(PaddleListModel paddle);
    void showPaddleById(long id);
    void showBeerAdded(PaddleListModel paddle, int paddlePosition, long beerId);
    void showBeerUpdated(PaddleListModel paddle, int paddlePosition, long beerId, int beerNum);
    /**
     * position and section mirror the fields of the same names in PaddleListModel. Paddle ids
     * elsewhere in this interface are long, like PaddleListModel.getId.
     */
    void showDirtyState(boolean dirty, int position, int section);
    void removePaddle(long id);
}
