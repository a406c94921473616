package net.welravia.android.gabs.repository.cursor;

import android.content.Context;

import net.welravia.android.gabs.repository.mapper.FoodSyncListener;

/**
 * Holds the context and FoodSyncListener given at construction.
 */
public class FoodRepositoryHolder {
	
	private static final String TAG = FoodRepositoryHolder.class.getSimpleName();
	private Context context;
	private FoodSyncListener repository;

    public FoodRepositoryHolder(Context context, FoodSyncListener repository) {
        this.context = context;
        this.repository = repository;
    }
}
