package net.welravia.android.gabs.presentation.view;

import java.util.ArrayList;

import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.model.StandListModel;

public interface StandListView extends BaseView
{
    /**
     * One call supplies a ready list of stands. The other opens a beer tapped in that list.
     */
    void showStands(ArrayList<StandListModel> stands);
    void showBeer(BeerListModel beer);
}
