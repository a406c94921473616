/*
 * Shows the user's beer paddles in a RecyclerView and passes list actions to a static
 * PaddlePresenter, which every instance shares and re-points at itself with setView. On a fresh
 * start the presenter is asked to load paddles, and the showPaddles callback builds the adapter,
 * wires the click listeners and data observer, and hides progress. On restore the list comes from
 * the saved bundle instead. Presenter callbacks and picker results change models in the adapter's
 * list in place and mark them dirty, and onStop hands the whole list to the presenter to sync. In
 * pick mode, set by newPickInstance, adding creates an empty paddle through the presenter rather
 * than opening the beer picker.
 */
package net.welravia.android.gabs.presentation.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.PaddleListModel;
import net.welravia.android.gabs.presentation.view.PaddleListView;
import net.welravia.android.gabs.presentation.view.activity.BeerDetailActivity;
import net.welravia.android.gabs.presentation.view.activity.PickBeerForPaddleActivity;
import net.welravia.android.gabs.presentation.view.activity.LocationSource;
import net.welravia.android.gabs.presentation.view.adapter.PaddleListAdapter;
import net.welravia.android.gabs.presentation.view.presenter.PaddlePresenter;

public class PaddleListFragment extends Fragment implements PaddleListView {

    private static final String TAG = PaddleListFragment.class.getSimpleName();

    private TextView emptyTextView;

    private ProgressBar progressBar;
    /**
     * Set by PaddleActionModeCallback when the contextual menu is created or prepared.
     */
    MenuItem deleteMenuItem;
    /**
     * Package-visible so the listener and callback classes can restyle it and read from it. It is
     * null until showPaddles or the restore branch builds it, and setRetainInstance keeps it
     * across configuration changes.
     */
    PaddleListAdapter adapter;
    private RecyclerView recyclerView;

    private RecyclerView.LayoutManager layoutManager;

    /**
     * Created at most once per adapter; registerDataObserver skips registration whenever this
     * field is already set.
     */
    private RecyclerView.AdapterDataObserver dataObserver = null;
    /**
     * Set to true by PaddleActionModeCallback.onPrepareActionMode.
     */
    boolean actionModeActive = false;
    /**
     * True only for instances made by newPickInstance. It is passed to each adapter and chooses
     * the add-paddle branch.
     */
    private boolean pickForBeer = false;
    /**
     * Pick-mode arguments read in onCreate, 0 when absent; PaddleAdapterListener passes both to
     * presenter.setBeer.
     */
    long beerId;
    int pickNum;
    private LocationSource hostActivity;

    /**
     * Holds the paddle sent to presenter.savePaddle until showPaddleAdded receives its id; it is
     * null until the pick-mode add action runs.
     */
    private PaddleListModel newPaddle;

    /**
     * Static, so one presenter is shared by every PaddleListFragment and outlives any single
     * instance; whichever instance last called setView receives the callbacks.
     */
    static PaddlePresenter presenter;

    /**
     * Kept from onAttach for the sync call in onStop and cleared in onDetach.
     */
    private Activity activity;

    public PaddleListFragment() {
    }

    /**
     * The argument bundle is empty, so onCreate sets pickForBeer to false and beerId and pickNum
     * to 0.
     */
    public static PaddleListFragment newInstance() {
        PaddleListFragment frag = new PaddleListFragment();
        Bundle args = new Bundle();
        frag.setArguments(args);
        return frag;
    }

    /**
     * Pick-mode instance; these keys must match the ones read back from the argument bundle in
     * onCreate.
     */
    public static PaddleListFragment newPickInstance(long beerId, int num) {
        PaddleListFragment frag = new PaddleListFragment();
        Bundle args = new Bundle();
        args.putBoolean("pick_paddle_for_beer", true);
        args.putInt("num", num);
        args.putLong("beer_id", beerId);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the add-paddle action does not
        // appear.
        this.setHasOptionsMenu(true);
        Bundle args = this.getArguments();
        if (args != null) {
            this.pickForBeer = args.getBoolean("pick_paddle_for_beer", false);
            this.beerId = args.getLong("beer_id", 0L);
            this.pickNum = args.getInt("num", 0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paddle_list, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_paddle_list);
        this.recyclerView.setHasFixedSize(true);
        this.emptyTextView = (TextView) view.findViewById(R.id.emptyTextView);
        // The loading text stays until updateEmptyView replaces it or hides the view.
        this.emptyTextView.setText(this.getResources().getString(R.string.loading_paddle_list));
        this.progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        // After a restore no layout manager is set here; setupRecyclerView creates one when it
        // finds none.
        if (savedInstanceState == null) {
            this.recyclerView.setItemAnimator(new DefaultItemAnimator());
            // A new one for each view, since a layout manager serves one RecyclerView only.
            this.layoutManager = new LinearLayoutManager(this.getActivity());

            this.recyclerView.setLayoutManager(this.layoutManager);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance survives configuration changes, so a recreated view can find the adapter
        // already built and reuse it.
        this.setRetainInstance(true);
        if (this.getActivity() != null) {
            this.activity = this.getActivity();
        }

        // Fresh start with no adapter yet: the list is loaded through the presenter. A rebuilt view
        // shows the paddles it has.
        if (savedInstanceState == null) {
            if (this.adapter == null) {
                this.initPresenter();
            } else {
                this.setupRecyclerView(0);
            }
        } else {
            // Restore path: the list and scroll position written by onSaveInstanceState under "paddle_list"
            // and "current_position" are used, with no reload through the presenter, which serves
            // this fragment from now on, also in a new process.
            if (presenter == null) presenter = new PaddlePresenter(this);
            else presenter.setView(this);
            // The result is null when onSaveInstanceState had no adapter to save, because that
            // method writes nothing in that case.
            ArrayList paddleModels = savedInstanceState.getParcelableArrayList("paddle_list");
            if (this.adapter != null) {
                this.adapter.setItems(paddleModels);
            } else {
                this.adapter = new PaddleListAdapter(this.getContext(), this.recyclerView, paddleModels, this.pickForBeer);
                // Both positions are -1, as in showPaddles, so no single slot is styled
                // differently.
                this.adapter.setStyle(true, R.color.gabs_blue, R.color.gabs_blue, -1, -1);
            }

            // getInt gives 0 when no position was saved.
            this.setupRecyclerView(savedInstanceState.getInt("current_position"));
            this.hideProgress();
        }

    }

    @Override
    public void showPaddles(ArrayList<PaddleListModel> paddleListModels) {
        // Builds a new adapter around the given list on each call, with a fresh observer and fresh
        // listeners from setupRecyclerView.
        this.adapter = new PaddleListAdapter(this.getContext(), this.recyclerView, paddleListModels, this.pickForBeer);
        this.adapter.setStyle(true, R.color.gabs_blue, R.color.gabs_blue, -1, -1);
        this.dataObserver = null; // the new adapter gets its own observer
        this.setupRecyclerView(0);
    }

    @Override
    public void showPaddleRemoved(PaddleListModel paddleListModel) {
        // The empty state is checked again at once, so removing the last paddle shows the
        // no-paddles text.
        this.adapter.removeItem(paddleListModel);
        this.updateEmptyView();
    }

    private void setupRecyclerView(int current_position) {
        // Reuses the manager set in onCreateView when there is one.
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
        if (linearLayoutManager == null) {
            linearLayoutManager = new LinearLayoutManager(this.getContext());
            this.recyclerView.setLayoutManager(linearLayoutManager);
        }

        this.recyclerView.setAdapter(this.adapter);
        // For example, a restore with current_position 3 scrolls item 3 into view, while a fresh
        // load always passes 0.
        this.recyclerView.scrollToPosition(current_position);
        // This must follow the adapter assignment, because registerDataObserver does nothing
        // while the adapter is null.
        this.registerDataObserver();
        // New listener objects are made on each setup. Both hold this fragment, and the long-click
        // listener is what starts the action mode.
        this.adapter.setListener(new PaddleAdapterListener(this));
        this.adapter.setLongListener(new PaddleLongClickListener(this));
        this.updateEmptyView();
        this.hideProgress();
    }

    /**
     * Package-visible so PaddleDataObserver can call it. This needs a non-null adapter and an
     * inflated emptyTextView.
     */
    final void updateEmptyView() {
        // For example, removing the only paddle leaves 0 items, so the no-paddles text replaces
        // the loading text and becomes visible.
        if (this.adapter.getItemCount() == 0) {
            this.emptyTextView.setVisibility(View.VISIBLE);
            this.emptyTextView.setText(this.getResources().getString(R.string.no_paddles_found));
        } else {
            this.emptyTextView.setVisibility(View.GONE);
        }

    }

    private void registerDataObserver() {
        Log.d(TAG, "registerDataObserver()");
        // onResume can run before any adapter exists. In that case nothing is registered here, and
        // setupRecyclerView registers the observer later.
        if (this.adapter != null && this.dataObserver == null) {
            this.dataObserver = new PaddleDataObserver(this);
            this.adapter.registerAdapterDataObserver(this.dataObserver);
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_paddle_list, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.action_add_paddle:
                // The new paddle's position is the current item count, so with 4 paddles it gets
                // position 4, the next index in the list.
                if (this.pickForBeer) {
                    this.newPaddle = new PaddleListModel();
                    this.newPaddle.setPosition(this.adapter.getItemCount());
                    this.newPaddle.setDirty(true);
                    // The pending model is kept in newPaddle so showPaddleAdded can give it the
                    // saved id and append it.
                    presenter.savePaddle(this.newPaddle);
                } else {
                    // Normal mode opens the beer picker for a whole new paddle. The two -1
                    // positions are not read on that branch.
                    this.showBeerPicker(false, -1, -1);
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onResume() {
        this.registerDataObserver();
        super.onResume();
        // Another paddle list, such as a beer detail's, may have taken the shared presenter and
        // saved a change; this screen takes it back and shows the paddles as saved. A pick handed
        // back to this screen leaves the presenter here, so it is kept.
        if (!presenter.hasView(this)) {
            this.initPresenter();
        }
    }

    @Override
    public void onStop() {
        // Hands the adapter's list, with its dirty flags, to the presenter each time the fragment
        // stops, so an adapter must exist by then.
        presenter.syncPaddles(this.activity, this.adapter.getItems());
        super.onStop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            // Results are told apart by their extras, not by requestCode. A paddle extra brings a
            // new paddle from the picker, and a num extra means one beer slot was set.
            if (intent.hasExtra("paddle")) {
                PaddleListModel addedPaddle = intent.getParcelableExtra("paddle");
                this.adapter.addItem(addedPaddle);
                this.registerDataObserver();
                this.updateEmptyView();
            } else if (intent.hasExtra("num")) {
                // Missing extras default to 0, so a result without paddle_position updates the
                // first paddle.
                int num = intent.getIntExtra("num", 0);
                int beerPosition = intent.getIntExtra("beer_position", 0);
                int paddlePosition = intent.getIntExtra("paddle_position", 0);
                long beerId = intent.getLongExtra("beer_id", 0L);
                // The model is changed in place and set back at the same index. notifyItemChanged
                // redraws only that row and does not reach PaddleDataObserver's onChanged.
                PaddleListModel paddle = this.adapter.getItems().get(paddlePosition);
                paddle.setDirty(true);
                paddle.setBeer(beerId, num, beerPosition);
                this.adapter.getItems().set(paddlePosition, paddle);
                this.adapter.notifyItemChanged(paddlePosition);
                this.registerDataObserver();
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (this.adapter != null) {
            // The restore branch of onActivityCreated reads these keys; the saved position is -1
            // when no row is fully visible.
            outState.putParcelableArrayList("paddle_list", this.adapter.getItems());
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager)this.recyclerView.getLayoutManager();
            if (this.recyclerView != null) {
                outState.putInt("current_position", linearLayoutManager.findFirstCompletelyVisibleItemPosition());
            }
        }

        super.onSaveInstanceState(outState);
    }

    /**
     * Used on a fresh start and from onResume. It points the shared presenter at this fragment
     * before asking it to load, so the results arrive here.
     */
    public void initPresenter() {
        if (presenter == null) {
            presenter = new PaddlePresenter(this);
        } else {
            presenter.setView(this);
        }

        presenter.loadPaddles();
    }

    public void showBeerActions(final PaddleListModel paddleListModel, final int position, final long beerId, View view) {
        // The callback gets the paddle, slot and beer id so it can remove the beer and later reset
        // that slot's style.
        ActionMode.Callback callback = new PaddleActionModeCallback(this, paddleListModel, position, beerId);
        this.getActivity().startActionMode(callback);
    }

    @Override
    public void showBeerPicker(boolean singleBeer, int paddlePosition, int beerPosition) {

        Intent i = new Intent(this.getContext(), PickBeerForPaddleActivity.class);
        Bundle bundle = new Bundle();
        // For example, singleBeer true with paddle 2 and beer 1 targets that one slot. False asks
        // for a new paddle at the end of the list, so with 3 paddles paddle_position is 3.
        if (singleBeer) {
            bundle.putBoolean("single_beer", true);
            bundle.putInt("beer_position", beerPosition);
            bundle.putInt("paddle_position", paddlePosition);
        } else {
            bundle.putBoolean("new_paddle", true);
            bundle.putInt("paddle_position", this.adapter.getItemCount());
            // paddle_position is also put directly on the intent, and putExtras below writes the
            // same value again from the bundle.
            i.putExtra("paddle_position", this.adapter.getItemCount());
        }

        i.putExtras(bundle);
        // The result comes back through onActivityResult, which does not look at the request code.
        this.startActivityForResult(i, 1);
    }

    @Override
    public void showBeerDetail(long id) {
        // This is only logged; the intent below gets its context through getActivity, not through
        // this field.
        if(this.activity == null) {
            Log.d(TAG, "showBeerDetail() activity is null");
        }

        Intent i = new Intent(this.getContext(), BeerDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("beer_id", id);
        bundle.putBoolean("from_paddle", true);
        // Requires hostActivity, which is only set when the attached activity implements
        // LocationSource.
        bundle.putInt("location", this.hostActivity.getLocation());
        i.putExtras(bundle);
        this.startActivity(i);
    }

    @Override
    public void showPaddleAdded(long id) {
        // Requires newPaddle to have been set by the pick-mode add action before the presenter
        // reports the id.
        this.newPaddle.setId(id);
        this.newPaddle.setDirty(true);
        this.adapter.addItem(this.newPaddle);
        this.updateEmptyView();
    }

    @Override
    public void showBeerRemoved(PaddleListModel paddleModel, int position, long beerId) {
        // The paddle's position is used as the list index, so model positions must match adapter
        // indices. The given slot then gets beer id 0 and count 0.
        PaddleListModel paddle = this.adapter.getItems().get(paddleModel.getPosition());
        paddle.setBeer(0L, 0, position);
        paddle.setDirty(true);
        this.adapter.getItems().set(paddle.getPosition(), paddle);
        this.adapter.notifyItemChanged(paddle.getPosition());
    }

    @Override
    public void showBeerUpdated(PaddleListModel paddle, int position, long beerId, int num) {
        // Same in-place update as showBeerRemoved, but with the new beer id and count.
        PaddleListModel paddleModel = this.adapter.getItems().get(paddle.getPosition());
        paddleModel.setBeer(beerId, num, position);
        paddleModel.setDirty(true);
        this.adapter.getItems().set(paddleModel.getPosition(), paddleModel);
        this.adapter.notifyItemChanged(paddleModel.getPosition());
    }

    @Override
    public Context getContext() {
        // Returns the application context, which the adapters and intents here are built with;
        // getActivity must be non-null, so this does not work after detach.
        return this.getActivity().getApplicationContext();
    }

    @Override
    public void showProgress() {
        this.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // INVISIBLE keeps the bar's layout space, whereas the empty text uses GONE.
        this.progressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Both are cleared so the retained fragment holds no activity while detached; onAttach
        // sets them again.
        this.activity = null;
        this.hostActivity = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // hostActivity stays null unless the activity implements LocationSource, and showBeerDetail
        // depends on it.
        if (activity instanceof LocationSource) {
            this.hostActivity = (LocationSource)activity;
        }

    }

}
