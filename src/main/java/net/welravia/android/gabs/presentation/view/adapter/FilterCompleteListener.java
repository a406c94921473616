package net.welravia.android.gabs.presentation.view.adapter;

/**
 * Interface for communicating between RecyclerView adapters content filtering task
 *
 */
public interface FilterCompleteListener {

    /**
     * Called once publishResults has swapped in the filtered list and notified the adapter.
     */
    public void onFilterComplete();

}
