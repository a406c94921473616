/*
 * Loads the foods for a zone, optionally narrowed by a flavour profile, and hands them to a weakly
 * held FoodListView. Both public loads show progress and create a FoodRepository with the one
 * shared callback. That callback hides progress and shows the list, so either query ends in the
 * same showFoods call.
 */
package net.welravia.android.gabs.presentation.view.presenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import net.welravia.android.gabs.model.FoodListModel;
import net.welravia.android.gabs.presentation.view.FoodListView;
import net.welravia.android.gabs.repository.cursor.FoodRepository;

public class FoodListPresenter {

    private static final String logTag = FoodListPresenter.class.getSimpleName();

    /**
     * Held weakly so the presenter does not keep the view alive. setView replaces the view.
     */
    WeakReference<FoodListView> view;
    private FoodListCallback callback;

    public FoodListPresenter(final FoodListView view) {
        this.view = new WeakReference<>(view);
        // One callback serves both load paths, so the view cannot tell which query produced a
        // list.
        this.callback = new FoodListCallback() {
            @Override
            public void onFoodListLoaded(ArrayList<FoodListModel> list) {
                FoodListPresenter.this.hideProgress();
                FoodListPresenter.this.view.get().showFoods(list);
            }
        };
    }

    //<editor-fold desc="Methods">

    private void showProgress() {
        this.view.get().showProgress();
    }

    final void hideProgress() {
        this.view.get().hideProgress();
    }

    private void refreshFoodList(int zone){
        showProgress();
        fetchFoodList(zone);
    }

    private void refreshFoodListWithId(int zone, long flavourProfile){
        showProgress();
        fetchFoodListWithId(zone, flavourProfile);
    }

    private void fetchFoodList(int zone) {
        new FoodRepository(this.view.get().getContext(), callback).loadFoods(zone);
    }

    private void fetchFoodListWithId(int zone, long flavourProfile) {
        new FoodRepository(this.view.get().getContext(), callback).loadFoodsForCharacter(zone, flavourProfile);
    }

    public void loadFoodList(int zone) {
        refreshFoodList(zone);
    }

    public void loadFoodListWithId(int zone, long flavourProfile) {
        refreshFoodListWithId(zone, flavourProfile);
    }

    /**
     * Goes straight to the view, with no repository call and no progress display.
     */
    public void showFoodItem(FoodListModel model){
        this.view.get().showFood(model);
    }

    public void setView(FoodListView view) {
        this.view = new WeakReference<>(view);
    }

    //</editor-fold>

}
