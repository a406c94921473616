/*
 * Starts the beer actions mode when a beer count is long-pressed, after first restyling that slot
 * so it stands out.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.view.View;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.adapter.ItemLongActionListener;

class PaddleLongClickListener implements ItemLongActionListener<PaddleListModel> {

    final PaddleListFragment fragment;

    PaddleLongClickListener(PaddleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountLongClick(View view, PaddleListModel paddle, int position, long beerId) {

        // PaddleActionModeCallback resets this slot to blue, using the same two positions, when
        // the mode ends.
        this.fragment.adapter.setStyle(false, android.R.color.darker_gray, R.color.gabs_red, position, paddle.getPosition());
        this.fragment.showBeerActions(paddle, position, beerId, view);
    }
}
