/*
 * Delivers the loaded list of events from the repository to the presenter.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.util.ArrayList;

import net.welravia.android.gabs.model.EventListModel;

public interface EventListCallback {
  void onEventsLoaded(ArrayList<EventListModel> result);
}
