/*
 * Builds the list of selected beers from a list of beers. The constructor marks every beer as
 * checked in an ordered map, then updateSelected copies the checked beers, in input order, into
 * the list that getSelected returns.
 */
package net.welravia.android.gabs.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs.model.BeerListModel;

/**
* Work out which beers are selected
 */
public class BeerSelector {

    private static final String TAG = BeerSelector.class.getSimpleName();

    /**
     * Insertion order is kept, so the selected list follows the input order; a beer equal to an
     * earlier one as a map key keeps the earlier position.
     */
    private LinkedHashMap<BeerListModel, Boolean> checked = new LinkedHashMap<>();
    private List<BeerListModel> selected = new ArrayList<>();

    public BeerSelector(ArrayList<BeerListModel> beerListModels) {
        for (BeerListModel beer : beerListModels) {
            // Every beer starts out checked, so right after construction all beers are selected.
            checked.put(beer, true);
        }
        updateSelected();
    }

    /**
     * Determine which beers are selected
     */
    private void updateSelected() {
        Iterator<Map.Entry<BeerListModel, Boolean>> iter = checked.entrySet().iterator();
        // Cleared first so each rebuild shows only the current checked entries, with no duplicates
        // from an earlier pass.
        selected.clear();
        while (iter.hasNext()) {
            Map.Entry<BeerListModel, Boolean> entry = iter.next();
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Get beers that are currently selected
     * @return list of selected beers
     */
    public List<BeerListModel> getSelected() {
        // Returns the held list itself, so changes made by the caller show up here and are lost at
        // the next rebuild.
        return selected;
    }

}
