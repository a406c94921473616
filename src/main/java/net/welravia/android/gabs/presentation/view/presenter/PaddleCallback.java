/*
 * Receives paddle list loads and new paddle row ids for PaddlePresenter.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs.model.PaddleListModel;

public interface PaddleCallback {

    void onPaddlesLoaded(ArrayList<PaddleListModel> list);

    void onPaddleAdded(long rowId);

}
