package net.welravia.android.gabs.presentation.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.EventListModel;

public class EventSectionAdapter implements StickyHeadersAdapter {

    private static final String TAG = EventSectionAdapter.class.getSimpleName();
    private List<EventListModel> items;
    private String prefix = "";
    private String suffix = "";
    private int headerMode;

    /**
     * The list is kept as given. Positions passed to the header methods index into this list.
     */
    public EventSectionAdapter(List<EventListModel> events, int mode) {
        items = events;
        headerMode = mode;
    }

    @Override
    public long getHeaderId(int i) {
        // determine header ID based on current section mode set in constructor
        long headerId;
        // Header id and header text switch on the same mode. Mode 1 groups by the hash of the
        // venue name; 0 and every other value group by session number.
        switch (headerMode) {
            case 1:
                headerId = items.get(i).getLocation().hashCode();
                break;
            case 0:
            default:
                // The session number widens to long unchanged, so session 3 gets id 3.
                headerId = items.get(i).getSessionNum();
                break;
        }

        return headerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup) {
        return createViewHolder(viewGroup);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // This cast holds only for holders created by onCreateViewHolder in this class.
        bindSectionHeader((EventSectionViewHolder) viewHolder, i);
    }

    /**
     * Sets title text of specified ViewHolder for given header mode
     *
     * @param holder
     * @param position
     */
    public void bindSectionHeader(EventSectionViewHolder holder, int position) {
        // determine header text based on current section mode set in constructor
        String headerText = prefix;
        switch (headerMode) {
            case 1:
                headerText += items.get(position).getLocation();
                break;
            case 0:
                // Mode 0 drops the prefix, so session 3 shows "Session 3".
                headerText = "Session " + items.get(position).getSessionNum();
                break;
            default:
                // Other modes append the bare session number to the prefix, without the word
                // Session.
                headerText += items.get(position).getSessionNum();
                break;
        }

        holder.titleView.setText(String.valueOf(headerText));
    }

    /**
     * Inflates and returns a section header view holder for a given parent
     *
     * @param parent
     * @return
     */
    public EventSectionViewHolder createViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_section_header, parent, false);

        return new EventSectionViewHolder(view);
    }

}
