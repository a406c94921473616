/*
 * Callback for a long press on a filled beer slot's count.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.view.View;

public interface ItemLongActionListener<T> {
    void onCountLongClick(View view, T paddle, int slot, long id);
}
