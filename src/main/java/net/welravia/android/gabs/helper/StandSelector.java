/*
 * Builds the list of selected stands from a list of stands. The constructor marks each stand as
 * checked in an insertion-ordered map, then updateSelected gathers the checked stands, in that
 * order, into the list that getSelected returns.
 */
package net.welravia.android.gabs.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs.model.StandListModel;

/**
* Work out which stands are selected
 */
public class StandSelector {

    private static final String TAG = StandSelector.class.getSimpleName();

    /**
     * A LinkedHashMap keeps input order; a stand equal to an earlier one as a key stays at its
     * first position and is stored once.
     */
    private LinkedHashMap<StandListModel, Boolean> checked = new LinkedHashMap<>();
    private List<StandListModel> selected = new ArrayList<>();

    public StandSelector(ArrayList<StandListModel> standListModels) {
        for (StandListModel stand : standListModels) {
            // All stands begin checked, so a new selector reports every stand as selected.
            checked.put(stand, true);
        }
        updateSelected();
    }

    /**
     * Determine which stands are selected
     */
    private void updateSelected() {
        Iterator<Map.Entry<StandListModel, Boolean>> iter = checked.entrySet().iterator();
        // Emptying the list first means each rebuild holds only the current checked stands, with
        // no leftovers.
        selected.clear();
        while (iter.hasNext()) {
            Map.Entry<StandListModel, Boolean> entry = iter.next();
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Get stands that are currently selected
     * @return list of selected stands
     */
    public List<StandListModel> getSelected() {
        // Hands back the held list itself, so caller edits show here until the next rebuild.
        return selected;
    }

}
