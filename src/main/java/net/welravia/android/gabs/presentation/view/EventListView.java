/*
 * Adds showing a whole list of events and showing one event to the base view calls.
 */
package net.welravia.android.gabs.presentation.view;

import java.util.ArrayList;

import net.welravia.android.gabs.model.EventListModel;

public interface EventListView extends BaseView
{
    void showEvents(ArrayList<EventListModel> events);
    void showEvent(EventListModel event);
}
