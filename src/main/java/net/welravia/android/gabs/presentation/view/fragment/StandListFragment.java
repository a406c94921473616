/*
 * Shows the stands of one location in a RecyclerView, with sticky section headers, an empty-state
 * text and a progress bar. onCreate reads the location and retains the instance, and onCreateView
 * builds fresh views. onActivityCreated then either asks the presenter to load stands or shows the
 * stands the retained adapter already holds. showStands, the StandListView callback, builds a new
 * adapter and registers an observer that keeps the empty text in step. It also rebuilds the header
 * decoration and routes item taps through the presenter to showBeer, which opens the detail
 * screen. The presenter is static, so all instances share it.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.helper.StandSelector;
import net.welravia.android.gabs.model.BeerListModel;
import net.welravia.android.gabs.model.StandListModel;
import net.welravia.android.gabs.presentation.view.adapter.BeerActionListener;
import net.welravia.android.gabs.presentation.view.adapter.StandListAdapter;
import net.welravia.android.gabs.presentation.view.adapter.StandSectionAdapter;
import net.welravia.android.gabs.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs.presentation.view.presenter.StandPresenter;
import net.welravia.android.gabs.presentation.view.StandListView;
import net.welravia.android.gabs.presentation.view.DividerItemDecoration;

public class StandListFragment extends Fragment implements StandListView {
    private static final String TAG = StandListFragment.class.getSimpleName();

    private RecyclerView recyclerView;
    private StandListAdapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private TextView emptyView;
    private ProgressBar progressBar;
    /**
     * The sticky header decoration currently attached, kept so refreshDecorations can remove it
     * before adding its replacement.
     */
    private StickyHeadersItemDecoration itemDecoration;
    /**
     * Read from the "location" argument in onCreate, then used for every load and passed on to the
     * detail screen.
     */
    private int location;
    /**
     * Null means no observer is registered on the current adapter; registerAdapterObserver uses
     * this as its guard against registering twice.
     */
    private RecyclerView.AdapterDataObserver adapterObserver = null;
    /**
     * Static, so one presenter serves every instance of this fragment; loadStands points it at the
     * current instance before loading.
     */
    static StandPresenter presenter;

    /**
     * Needs a non-null adapter, so it runs only after showStands has created one, either directly
     * or through the adapter observer.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() == 0) {
            emptyView.setVisibility(TextView.VISIBLE);
            emptyView.setText(getResources().getString(R.string.no_stands_found));
        } else {
            emptyView.setVisibility(TextView.GONE);
        }
    }

    /**
     * With no stands, the old header decoration stays in place and only a redraw is requested.
     */
    private void refreshDecorations()
    {
        if (adapter.getStands().size()>0)
        {
            // Removing the previous decoration first stops header decorations from stacking up on
            // each refresh.
            recyclerView.removeItemDecoration(itemDecoration);
            // The result of selector.getSelected() feeds StandSectionAdapter, which supplies the
            // sticky header content.
            StandSelector selector = new StandSelector(adapter.getStands());

            itemDecoration = new StickyHeadersBuilder()
                    .setAdapter(adapter)
                    .setRecyclerView(recyclerView)
                    .setStickyHeadersAdapter(new StandSectionAdapter(selector.getSelected()))
                    .build();

            recyclerView.invalidateItemDecorations();
            recyclerView.addItemDecoration(itemDecoration);
            // Rebinding all rows also fires the registered observer's onChanged, which updates the
            // empty view.
            adapter.notifyDataSetChanged();
        }
        recyclerView.invalidate();
    }

    /**
     * Does nothing when no adapter exists yet, for example in onStart before any stands arrive, or
     * when this adapter already has an observer.
     */
    private void registerAdapterObserver() {
        if (adapter != null && adapterObserver == null) {
            adapterObserver = new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    // Only onChanged is overridden, so item-range notifications do not refresh the
                    // empty view.
                    updateEmptyView();
                }
            };

            adapter.registerAdapterDataObserver(adapterObserver);
        }
    }

    /**
     * Keeps the location in the arguments so that onCreate can read it back, including when the
     * framework recreates the fragment.
     */
    public static StandListFragment newInstance(int location) {
        StandListFragment fragment = new StandListFragment();

        Bundle args = new Bundle();
        args.putInt("location", location);
        fragment.setArguments(args);

        return fragment;
    }

    public void loadStands() {
        // Creates the shared presenter on first use; otherwise points it at this fragment, which
        // may be a newer instance than the one it last served.
        if (presenter == null) presenter = new StandPresenter(this);
        else presenter.setView(this);
        presenter.loadStands(location);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stand_list, container, false);
        recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view_stand_list);
        recyclerView.setHasFixedSize(true);

        // A new one for each view: a layout manager serves one RecyclerView only, and the view of
        // the retained instance is rebuilt when its activity is recreated.
        layoutManager = new LinearLayoutManager(getActivity());

        emptyView = (TextView)view.findViewById(R.id.emptyTextView);
        // This loading text stays until showStands runs updateEmptyView.
        emptyView.setText(getResources().getString(R.string.loading_stand_list));

        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext()));

        progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

        return view;
    }

    @Override
    public void showStands(ArrayList<StandListModel> stands) {
        // A new adapter is built on every call, including when onActivityCreated re-shows retained
        // stands for a rebuilt view.
        adapter = new StandListAdapter(getActivity(), stands);
        adapterObserver = null; // the new adapter gets its own observer

        // Registered before refreshDecorations so that its notifyDataSetChanged already reaches
        // the observer.
        registerAdapterObserver();
        recyclerView.setAdapter(adapter);

        refreshDecorations();

        adapter.setListener(new BeerActionListener<BeerListModel>() {
            @Override
            public void onBeerAction(View view, BeerListModel beer) {
                // Taps go through the shared presenter rather than straight to showBeer.
                presenter.showBeer(beer);
            }
        });

        // Needed for an empty list. For example, with 0 stands refreshDecorations skips
        // notifyDataSetChanged, the observer never fires, and only this call shows "no stands
        // found".
        updateEmptyView();
        hideProgress();
    }

    /**
     * Opens the beer detail screen, passing the beer id as a long under "beer_id" and the city
     * under "location".
     */
    @Override
    public void showBeer(BeerListModel beer) {
        // getContext is overridden below, so the intent is built from the application context.
        Intent intent = new Intent(getContext(), BeerDetailActivity.class);

        Bundle bundle = new Bundle();
        bundle.putLong("beer_id", beer.getId());
        bundle.putInt("location", location);

        intent.putExtras(bundle);
        startActivity(intent);
    }

    public void setLocation(int location) {
        this.location = location;
        // Reloads at once, so loadStands must already have created the static presenter; this
        // method does not create it.
        presenter.loadStands(this.location);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps adapter and location across configuration changes. This is why onActivityCreated
        // shows the stands it has instead of reloading when an adapter already exists.
        setRetainInstance(true);

        final Bundle bundle = getArguments();

        // Without arguments, location stays at 0.
        if (bundle != null)
            this.location = bundle.getInt("location");
    }

    @Override
    public void hideProgress() {
        // INVISIBLE keeps the bar's layout space, unlike GONE.
        progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // nothing loaded yet, so fetch the stands; a rebuilt view shows the stands already loaded
        if (adapter == null) {
            this.loadStands();
        } else {
            // Shows the retained stands in the views that onCreateView just rebuilt.
            showStands(adapter.getStands());
        }
    }

    @Override
    public Context getContext() {
        // Needs an attached activity, since getActivity() is dereferenced directly.
        return getActivity().getApplicationContext();
    }

    @Override
    public void onStart() {
        // A no-op until showStands has set an adapter, and again once that adapter has its
        // observer.
        registerAdapterObserver();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
