/*
 * Builds the list of selected food from a list of food items. The constructor marks each item as
 * checked in an ordered map, then updateSelected copies the checked items, in input order, into
 * the list that getSelected returns.
 */
package net.welravia.android.gabs.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs.model.FoodListModel;

/**
* Work out which food is selected
 */
public class FoodSelector {

    private static final String TAG = FoodSelector.class.getSimpleName();

    /**
     * Keeps input order; food items equal as map keys collapse into one entry at the first
     * position.
     */
    private LinkedHashMap<FoodListModel, Boolean> checked = new LinkedHashMap<>();
    private List<FoodListModel> selected = new ArrayList<>();

    public FoodSelector(ArrayList<FoodListModel> foodListModels) {
        for (FoodListModel food : foodListModels) {
            // Every item starts checked, so all food is selected after construction.
            checked.put(food, true);
        }
        updateSelected();
    }

    /**
     * Determine which food is selected
     */
    private void updateSelected() {
        Iterator<Map.Entry<FoodListModel, Boolean>> iter = checked.entrySet().iterator();
        // Cleared before refilling so the list reflects only the current checked values.
        selected.clear();
        while (iter.hasNext()) {
            Map.Entry<FoodListModel, Boolean> entry = iter.next();
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Get food that is currently selected
     * @return list of selected food
     */
    public List<FoodListModel> getSelected() {
        // Returns the held list itself, so caller changes affect it until the next rebuild.
        return selected;
    }

}
