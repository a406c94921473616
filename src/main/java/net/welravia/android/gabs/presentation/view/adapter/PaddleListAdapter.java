/*
 * Binds an ArrayList of PaddleListModel rows, each with five beer slots, to a drag-sortable
 * RecyclerView and turns taps into ItemActionListener and ItemLongActionListener calls. Each bind
 * shows every slot either as its count or as a plus icon, applies the enabled flag and highlight
 * colors stored by setStyle, and hides deleted rows and the row being dragged. Dragging runs
 * through move, which reorders the shared list on every step, and then onDrop, which writes fresh
 * positions across the dragged range and marks those items dirty. In read-only mode rows get no
 * click or long-press handler, the delete button is gone and slot taps become count clicks.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import com.makeramen.dragsortadapter.DragSortAdapter;

import net.welravia.android.gabs.R;
import net.welravia.android.gabs.model.PaddleListModel;

/**
 * Maps Paddle model data to its list view
 *
 * @see android.support.v7.widget.RecyclerView.Adapter
 */
public class PaddleListAdapter extends DragSortAdapter {

    /**
     * Log tag, also used by PaddleViewHolder.
     */
    static final String TAG = PaddleListAdapter.class.getSimpleName();

    /**
     * True from the first move of a drag until onDrop; while it is set, move keeps dragFrom fixed.
     */
    private boolean dragging = false;
    /**
     * Index where the current drag started and the last index it moved to; onDrop renumbers the
     * items between the two.
     */
    private int dragFrom;
    private int dragTo;
    /**
     * Slot index 0 to 4 highlighted in the selected row; any other value highlights no slot.
     */
    private int selectedBeer;
    /**
     * Adapter position of the only row whose slots can be highlighted.
     */
    private int selectedPosition;
    /**
     * Color resource ids, resolved through Resources.getColor on each bind, not color values.
     */
    private int normalColor;
    private int selectedColor;

    /**
     * Applied on every bind to the slot texts, add icons, handle, container and delete button.
     */
    private boolean enabled = true;

    /**
     * Shared with the caller: move, addItem and removeItem change this list in place.
     */
    private ArrayList<PaddleListModel> items;
    private ItemActionListener<PaddleListModel> listener;
    private ItemLongActionListener<PaddleListModel> longListener;
    private Context context;

    /**
     * Fixed at construction; decides on each bind and each click whether taps edit or only report
     * counts.
     */
    boolean readOnly = false;

    public PaddleListAdapter(Context context, RecyclerView recyclerView, ArrayList<PaddleListModel> paddles, boolean readOnly) {
        super(recyclerView);
        items = paddles;
        this.context = context;
        this.readOnly = readOnly;
    }

    public ArrayList<PaddleListModel> getItems() {
        return items;
    }

    /**
     * These dispatchers call through without a null check, so setListener (and setLongListener for
     * long presses) must be called before any tap reaches them.
     */
    private void dispatchIdClick(View view, long id) {
        listener.onItemClick(view, id);
    }

    /**
     * Passes the paddle's stored position, not the adapter index of the tapped row.
     */
    final void dispatchAddClick(View view, PaddleListModel paddle, int slot) {
        listener.onAddClick(view, paddle.getPosition(), slot);
    }

    final void dispatchCountClick(View view, PaddleListModel paddle, int slot) {
        listener.onCountClick(view, paddle, slot);
    }

    final void dispatchLongClick(View view, PaddleListModel paddle, long id, int slot) {
        longListener.onCountLongClick(view, paddle, slot, id);
    }

    // Position of the item with the given id
    @Override
    public int getPositionForId(long id) {
        // Linear scan: each match overwrites position with that item's indexOf index, so the last
        // match wins and an id that is not in the list gives 0.
        int position = 0;
        for (PaddleListModel item : items) {
            position = (item.getId() == id) ? items.indexOf(item) : position;
        }
        return position;
    }

    /**
     * Inflates row_paddle_even whatever the viewType.
     */
    public PaddleViewHolder createPaddleViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_paddle_even, parent, false);
        PaddleViewHolder paddleViewHolder = new PaddleViewHolder(PaddleListAdapter.this, v);
        // The row's click and long-press handlers are set only in edit mode, so in read-only mode
        // a long press never reaches PaddleViewHolder.onLongClick to start a drag.
        if (!readOnly) {
            v.setOnClickListener(paddleViewHolder);
            v.setOnLongClickListener(paddleViewHolder);
        }
        v.setTag(paddleViewHolder);
        return paddleViewHolder;
    }

    // Once a drag ends, renumbers the items between its start and end positions
    @Override
    public void onDrop() {
        // Orders the two ends so the loop runs low to high; a drag from 4 to 1 gives start 1 and
        // end 4.
        int start;
        int end;
        if (dragFrom < dragTo) {
            start = dragFrom;
            end = dragTo;
        } else {
            start = dragTo;
            end = dragFrom;
        }

        // Each item in the range gets its current index written back as its position and is marked
        // dirty; items outside the range are left alone. With A B C D E and E dragged from 4 to 1,
        // the list becomes A E B C D and E, B, C, D get positions 1 to 4.
        for (int i = start; i <= end; i++) {
            PaddleListModel item = items.get(i);
            int position = items.indexOf(item);
            item.setPosition(position);
            item.setDirty(true);
            items.set(position, item);
        }
        // Clearing the flag makes the next move record a new dragFrom.
        dragging = false;
    }

    /**
     * Called from the delete button's handler; reports the paddle through onPaddleClick.
     */
    public void dispatchItemClick(View view, PaddleListModel paddle) {
        listener.onPaddleClick(view, paddle);
    }

    /**
     * Replaces the list reference and rebinds every row.
     */
    public void setItems(ArrayList<PaddleListModel> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Inserts at the item's own stored position, which must lie within 0 to size or ArrayList.add
     * throws.
     */
    public void addItem(PaddleListModel item) {
        items.add(item.getPosition(), item);
        notifyItemInserted(item.getPosition());
    }

    public void setListener(ItemActionListener<PaddleListModel> listener) {
        this.listener = listener;
    }

    public void setLongListener(ItemLongActionListener<PaddleListModel> listener) {
        this.longListener = listener;
    }

    public void bindPaddleViewHolder(final PaddleViewHolder holder, final int position) {
        final PaddleListModel paddle = items.get(position);

        if (holder instanceof PaddleViewHolder) {
            /* -- Deleted items are hidden -- */
            if (paddle.isDeleted()) {
                // A deleted row is only hidden, and the rest of the bind is skipped; a holder
                // recycled from it becomes visible again when it is bound to a live row.
                holder.container.setVisibility(View.INVISIBLE);
            } else {
                // The enabled flag from setStyle goes on each slot's text and add icon.
                holder.beerText1.setEnabled(enabled);
                holder.beerText2.setEnabled(enabled);
                holder.beerText3.setEnabled(enabled);
                holder.beerText4.setEnabled(enabled);
                holder.beerText5.setEnabled(enabled);
                holder.addIcon1.setEnabled(enabled);
                holder.addIcon2.setEnabled(enabled);
                holder.addIcon3.setEnabled(enabled);
                holder.addIcon4.setEnabled(enabled);
                holder.addIcon5.setEnabled(enabled);

                // Only the row at selectedPosition can have a highlighted slot; every other row
                // uses normalColor for all five texts. With setStyle(true, n, s, 2, 5), row 5
                // colors its third text with s and its other four with n.
                if (position != selectedPosition) {
                    holder.beerText1.setTextColor(context.getResources().getColor(normalColor));
                    holder.beerText2.setTextColor(context.getResources().getColor(normalColor));
                    holder.beerText3.setTextColor(context.getResources().getColor(normalColor));
                    holder.beerText4.setTextColor(context.getResources().getColor(normalColor));
                    holder.beerText5.setTextColor(context.getResources().getColor(normalColor));
                } else {
                    // Each slot is compared with selectedBeer by its 0-based index.
                    if (selectedBeer != 0) {
                        holder.beerText1.setTextColor(context.getResources().getColor(normalColor));
                    } else {
                        holder.beerText1.setTextColor(context.getResources().getColor(selectedColor));
                    }
                    if (selectedBeer != 1) {
                        holder.beerText2.setTextColor(context.getResources().getColor(normalColor));
                    } else {
                        holder.beerText2.setTextColor(context.getResources().getColor(selectedColor));
                    }
                    if (selectedBeer != 2) {
                        holder.beerText3.setTextColor(context.getResources().getColor(normalColor));
                    } else {
                        holder.beerText3.setTextColor(context.getResources().getColor(selectedColor));
                    }
                    if (selectedBeer != 3) {
                        holder.beerText4.setTextColor(context.getResources().getColor(normalColor));
                    } else {
                        holder.beerText4.setTextColor(context.getResources().getColor(selectedColor));
                    }
                    if (selectedBeer != 4) {
                        holder.beerText5.setTextColor(context.getResources().getColor(normalColor));
                    } else {
                        holder.beerText5.setTextColor(context.getResources().getColor(selectedColor));
                    }
                }

                holder.handleFrame.setEnabled(enabled);
                holder.container.setEnabled(enabled);
                holder.deleteButton.setEnabled(enabled);

                // Hide the row being dragged
                if (getDraggingId() == paddle.getId()) {
                    holder.container.setVisibility(View.INVISIBLE);
                } else {
                    // Every other row is set visible, which also undoes hiding left on a recycled
                    // holder by a deleted or formerly dragged row.
                    holder.container.setVisibility(View.VISIBLE);
                }
                // Requests a redraw so the visibility change shows.
                holder.container.postInvalidate();

                // Slot indexes 0 to 4 match the numbered views 1 to 5 and the values of
                // selectedBeer.
                bindBeerSlot(paddle, holder.beerText1, holder.beerFrame1, holder.addIcon1, 0);
                bindBeerSlot(paddle, holder.beerText2, holder.beerFrame2, holder.addIcon2, 1);
                bindBeerSlot(paddle, holder.beerText3, holder.beerFrame3, holder.addIcon3, 2);
                bindBeerSlot(paddle, holder.beerText4, holder.beerFrame4, holder.addIcon4, 3);
                bindBeerSlot(paddle, holder.beerText5, holder.beerFrame5, holder.addIcon5, 4);

                // A fresh handler on each bind captures this row's paddle, so a recycled delete
                // button reports the item it now shows.
                if (!readOnly) {
                    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dispatchItemClick(v, paddle);
                        }
                    });
                } else {
                    // In read-only mode the delete button takes no space; nothing in this adapter
                    // shows it again.
                    holder.deleteButton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Stores the shared look and rebinds every row, because each bind reads these fields.
     */
    public void setStyle(boolean enabled, int normalColor, int selectedColor, int selectedBeer, int selectedPosition) {
        this.enabled = enabled;
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.selectedBeer = selectedBeer;
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    // Moves an item while dragging, remembering where the drag started
    @Override
    public boolean move(int fromPosition, int toPosition) {
        // Only the first move of a drag sets dragFrom; later steps move only dragTo, so onDrop
        // sees the whole span.
        if (!dragging) {
            dragFrom = fromPosition;
            dragging = true;
        }
        dragTo = toPosition;
        // Removing and then re-adding shifts the items in between; a move from 2 to 0 turns A B C
        // into C A B.
        items.add(toPosition, items.remove(fromPosition));
        return true;
    }

    /**
     * The paddle's stored position must equal its index in the list, because it is used both to
     * look up the item and to remove it.
     */
    public void removeItem(PaddleListModel paddle) {
        PaddleListModel markDeleted = getItems().get(paddle.getPosition());
        items.remove(markDeleted.getPosition());
        // After removal, each item whose stored position lies above the removed one moves down by
        // one and is marked dirty; removing position 2 from positions 0 to 4 turns positions 3 and
        // 4 into 2 and 3.
        for (PaddleListModel item : getItems()) {
            int pos = item.getPosition();
            if (pos > markDeleted.getPosition()) {
                item.setPosition(pos - 1);
                item.setDirty(true);
                items.set(pos - 1, item);
            }
        }
        // Notifies with the removed position, so only that row is animated away.
        notifyItemRemoved(markDeleted.getPosition());
    }

    /**
     * Handle binding of beer slots.  Slots with beers have their number shown and slots without
     * have the plus icon shown.
     *
     * @param paddle    Paddle for this position
     * @param textView  TextView for slot
     * @param frame     Frame holding both TextView and plus icon
     * @param imageView Plus icon ImageView
     * @param slotNum   Slot number
     */
    private void bindBeerSlot(final PaddleListModel paddle, TextView textView,
                              final FrameLayout frame, ImageView imageView,
                              final int slotNum) {
        // A count above 0 means the slot holds a beer; zero or less shows the plus icon.
        if (paddle.getNum(slotNum) > 0) {
            // Has a beer
            textView.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
            textView.setText(String.valueOf(paddle.getNum(slotNum)));
            // Handlers are replaced on every bind because holders are recycled across paddles.
            textView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // readOnly and the slot count are both read when the tap happens, so a slot
                    // emptied after binding sends no id.
                    if (!readOnly) {
                        // EDIT MODE: Check if has beer and dispatch to listener
                        if (paddle.getNum(slotNum) > 0) {
                            dispatchIdClick(v, paddle.getBeerId(slotNum));
                        }
                    } else {
                        // VIEW MODE: Dispatch count click
                        dispatchCountClick(v, paddle, slotNum);
                    }
                }
            });
            // A long press fires in both modes and returns true, which consumes it so no click
            // follows.
            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    dispatchLongClick(v, paddle, paddle.getBeerId(slotNum), slotNum);
                    return true;
                }
            });
        } else {
            // No Beer
            textView.setClickable(false);
            // The setClickable(false) above is needed because setOnClickListener in the filled
            // branch made this recycled text clickable.
            textView.setText("");
            textView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // An empty slot is tapped through its plus icon: read-only mode reports a count click,
            // edit mode an add click.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (readOnly) {
                        // VIEW MODE: Dispatch count click
                        dispatchCountClick(v, paddle, slotNum);
                    } else {
                        // EDIT MODE: Dispatch add click
                        dispatchAddClick(v, paddle, slotNum);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are the paddles' own ids, the same values that getDraggingId and getPositionForId
        // compare against.
        return items.get(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 999 for an empty list, otherwise the default type; createPaddleViewHolder
        // inflates the same row either way.
        return items.size() == 0 ? 999 : super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder here comes from createPaddleViewHolder, so the cast holds.
        bindPaddleViewHolder((PaddleViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPaddleViewHolder(parent, viewType);
    }

}
