/*
 * Receives the stand list that StandPresenter requests for a zone.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs.model.StandListModel;

public interface StandCallback {

    void onStandsLoaded(ArrayList<StandListModel> list);

}
