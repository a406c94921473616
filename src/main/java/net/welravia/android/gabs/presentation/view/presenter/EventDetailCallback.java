/*
 * Delivers a loaded event detail model from the repository to the presenter.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import net.welravia.android.gabs.model.EventDetailModel;

public interface EventDetailCallback {
    void onEventDetailLoaded(EventDetailModel model);
}
