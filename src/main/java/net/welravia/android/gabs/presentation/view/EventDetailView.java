/*
 * Adds showing one event's details to the base view calls.
 */
package net.welravia.android.gabs.presentation.view;

import net.welravia.android.gabs.model.EventDetailModel;

public interface EventDetailView extends BaseView
{
    void showEventDetail(EventDetailModel eventDetail);
}
