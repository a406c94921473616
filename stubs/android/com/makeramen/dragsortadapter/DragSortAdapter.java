/*
 * Stand-in for com.makeramen:dragsortadapter, which no registry serves: a small working replacement
 * written for this app, with only the members that PaddleListAdapter and PaddleViewHolder use. A
 * long-pressed row is dragged with the framework's drag and drop, through a View.OnDragListener on
 * the RecyclerView; rows move under the finger and the adapter hears when the drag is over.
 */
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.graphics.PointF;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;

/**
 * A RecyclerView adapter whose rows can be dragged to a new position. Items need stable ids.
 */
public abstract class DragSortAdapter<VH extends DragSortAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final RecyclerView recyclerView;
    private final PointF lastTouch = new PointF();
    private long draggingId = RecyclerView.NO_ID;

    public DragSortAdapter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        setHasStableIds(true);
        // Remembers where the list was last touched, so a drag starts under the finger.
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                lastTouch.set(e.getX(), e.getY());
                return false;
            }
        });
        recyclerView.setOnDragListener(new View.OnDragListener() {
            @Override
            public boolean onDrag(View v, DragEvent event) {
                return handleDrag(event);
            }
        });
    }

    /** Position of the item with the given stable id. */
    public abstract int getPositionForId(long id);

    /** Moves the item at fromPosition to toPosition; returns true when it moved. */
    public abstract boolean move(int fromPosition, int toPosition);

    /** Called once when a drag is over. */
    public void onDrop() {
    }

    /** Stable id of the item being dragged, or RecyclerView.NO_ID when none is. */
    public long getDraggingId() {
        return draggingId;
    }

    private boolean handleDrag(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                // Only drags started by this adapter's rows are followed.
                return draggingId != RecyclerView.NO_ID;
            case DragEvent.ACTION_DRAG_LOCATION:
                View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                if (child != null) {
                    int from = getPositionForId(draggingId);
                    int to = recyclerView.getChildAdapterPosition(child);
                    if (to != RecyclerView.NO_POSITION && to != from && move(from, to)) {
                        notifyItemMoved(from, to);
                    }
                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                if (draggingId != RecyclerView.NO_ID) {
                    long id = draggingId;
                    draggingId = RecyclerView.NO_ID;
                    onDrop();
                    // Shows the dragged row again.
                    notifyItemChanged(getPositionForId(id));
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * A row that can start a drag of itself.
     */
    public abstract static class ViewHolder extends RecyclerView.ViewHolder {

        private final DragSortAdapter<?> adapter;

        public ViewHolder(DragSortAdapter<?> adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
        }

        /** Starts dragging this row from the point where the list was last touched. */
        public final void startDrag() {
            Point touchPoint = new Point((int) adapter.lastTouch.x - itemView.getLeft(),
                    (int) adapter.lastTouch.y - itemView.getTop());
            adapter.draggingId = getItemId();
            if (itemView.startDrag(null, getShadowBuilder(itemView, touchPoint), null, 0)) {
                // The shadow is drawn by now; rebinding lets the adapter hide the row.
                adapter.notifyItemChanged(getAdapterPosition());
            } else {
                adapter.draggingId = RecyclerView.NO_ID;
            }
        }

        /** The shadow that follows the finger; touchPoint is relative to itemView. */
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new DragSortShadowBuilder(itemView, touchPoint);
        }
    }
}
