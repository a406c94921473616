/*
 * Keeps the context and sync listener passed to the constructor in private fields; the class
 * declares no methods that use them.
 */
package net.welravia.android.gabs.repository.cursor;

import android.content.Context;

import net.welravia.android.gabs.repository.mapper.FoodSyncListener;

public class FoodRepositoryHolder {
	
	private static final String TAG = FoodRepositoryHolder.class.getSimpleName();
	private Context context;
	private FoodSyncListener listener;

    public FoodRepositoryHolder(Context context, FoodSyncListener listener) {
        this.context = context;
        this.listener = listener;
    }
}
