/*
 * Holds the views of one paddle row and starts a drag when the row is long-pressed. The
 * constructor looks up the row container, the handle frame, five beer frames and five slot
 * layouts, together with each slot's count text and plus icon. PaddleListAdapter reads these
 * public fields on every bind, and in edit mode it uses this holder as the row's click and
 * long-press handler.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.DragSortShadowBuilder;

import net.welravia.android.gabs.R;

/**
 * Layer for customising View Holders
 */
public class PaddleViewHolder extends DragSortAdapter.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * The numbered views 1 to 5 are slots 0 to 4 in the adapter; beerText3 and addIcon3 are slot
     * 2.
     */
    public TextView beerText1, beerText2, beerText3, beerText4, beerText5;
    public ViewGroup container;
    public ImageView deleteButton;
    public FrameLayout handleFrame, beerFrame1, beerFrame2, beerFrame3, beerFrame4, beerFrame5;
    public ImageView addIcon1, addIcon2, addIcon3, addIcon4, addIcon5;

    public PaddleViewHolder(DragSortAdapter adapter, View itemView) {
        super(adapter, itemView);
        container = (ViewGroup) itemView.findViewById(R.id.container);

        beerFrame1 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer1);
        beerFrame2 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer2);
        beerFrame3 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer3);
        beerFrame4 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer4);
        beerFrame5 = (FrameLayout) itemView.findViewById(R.id.framePaddleBeer5);
        handleFrame = (FrameLayout) itemView.findViewById(R.id.framePaddleHandle);

        // Every slot layout reuses the same child ids for its text and icon, so the lookups below
        // search inside each slot layout rather than the whole row.
        RelativeLayout beerText1Layout = (RelativeLayout) itemView.findViewById(R.id.paddleBeer1txt);
        RelativeLayout beerText2Layout = (RelativeLayout) itemView.findViewById(R.id.paddleBeer2txt);
        RelativeLayout beerText3Layout = (RelativeLayout) itemView.findViewById(R.id.paddleBeer3txt);
        RelativeLayout beerText4Layout = (RelativeLayout) itemView.findViewById(R.id.paddleBeer4txt);
        RelativeLayout beerText5Layout = (RelativeLayout) itemView.findViewById(R.id.paddleBeer5txt);

        beerText1 = (TextView) beerText1Layout.findViewById(R.id.row_paddle_beer_text);
        beerText2 = (TextView) beerText2Layout.findViewById(R.id.row_paddle_beer_text);
        beerText3 = (TextView) beerText3Layout.findViewById(R.id.row_paddle_beer_text);
        beerText4 = (TextView) beerText4Layout.findViewById(R.id.row_paddle_beer_text);
        beerText5 = (TextView) beerText5Layout.findViewById(R.id.row_paddle_beer_text);

        addIcon1 = (ImageView) beerText1Layout.findViewById(R.id.row_paddle_add_beer);
        addIcon2 = (ImageView) beerText2Layout.findViewById(R.id.row_paddle_add_beer);
        addIcon3 = (ImageView) beerText3Layout.findViewById(R.id.row_paddle_add_beer);
        addIcon4 = (ImageView) beerText4Layout.findViewById(R.id.row_paddle_add_beer);
        addIcon5 = (ImageView) beerText5Layout.findViewById(R.id.row_paddle_add_beer);

        deleteButton = (ImageView) itemView.findViewById(R.id.paddle_delete);
        // Makes the holder the delete button's handler; in edit mode PaddleListAdapter replaces it
        // on each bind, and in read-only mode it hides the button.
        deleteButton.setOnClickListener(this);
    }

    // Shadow shown while the row is dragged
    @Override
    public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
        return new DragSortShadowBuilder(itemView, touchPoint);
    }

    @Override
    public void onClick(View v) {
        // A plain tap on the row is only logged.
        Log.d(PaddleListAdapter.TAG, "onClick()");
    }

    @Override
    public boolean onLongClick(View v) {
        // Start dragging this row
        startDrag();
        // Returning true consumes the long press so no click follows it.
        return true;
    }

}
