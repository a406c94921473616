package net.welravia.android.gabs.repository.mapper;

/**
 * Listener handed to the food repository holder; it declares no methods.
 */
public interface FoodSyncListener {

} // Curly bracket to end the listener definition.
