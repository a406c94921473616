/*
 * Builds the list of selected events from a list of events. The constructor marks every event as
 * checked in an insertion-ordered map, then updateSelected gathers the checked events, in that
 * order, into the list that getSelected hands back.
 */
package net.welravia.android.gabs.helper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.welravia.android.gabs.model.EventListModel;

/**
* Work out which events are selected
 */
public class EventSelector {

    private static final String TAG = EventSelector.class.getSimpleName();

    /**
     * A LinkedHashMap keeps the input order; an event equal to an earlier one as a key is stored
     * once, at the first position.
     */
    private LinkedHashMap<EventListModel, Boolean> checked = new LinkedHashMap<>();
    private List<EventListModel> selected = new ArrayList<>();

    public EventSelector(ArrayList<EventListModel> eventListModels) {
        for (EventListModel event : eventListModels) {
            // Each event is checked on entry, so a fresh selector has all events selected.
            checked.put(event, true);
        }
        updateSelected();
    }

    /**
     * Determine which events are selected
     */
    private void updateSelected() {
        Iterator<Map.Entry<EventListModel, Boolean>> iter = checked.entrySet().iterator();
        // Emptying the list before refilling keeps stale or repeated entries out of it.
        selected.clear();
        while (iter.hasNext()) {
            Map.Entry<EventListModel, Boolean> entry = iter.next();
            if (entry.getValue()) {
                selected.add(entry.getKey());
            }
        }
    }

    /**
     * Get events that are currently selected
     * @return list of selected events
     */
    public List<EventListModel> getSelected() {
        // The held list itself is returned, so caller edits change this selector's state until the
        // next rebuild.
        return selected;
    }

}
