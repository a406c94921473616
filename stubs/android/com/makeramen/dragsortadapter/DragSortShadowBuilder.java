/*
 * Part of the stand-in for com.makeramen:dragsortadapter (see DragSortAdapter): the drag shadow of
 * a row, a picture of the row held at the point where it was touched.
 */
package com.makeramen.dragsortadapter;

import android.graphics.Point;
import android.view.View;

public class DragSortShadowBuilder extends View.DragShadowBuilder {

    private final Point touchPoint;

    public DragSortShadowBuilder(View view, Point touchPoint) {
        super(view);
        this.touchPoint = touchPoint;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        View view = getView();
        outShadowSize.set(view.getWidth(), view.getHeight());
        // The touch point must lie inside the shadow.
        outShadowTouchPoint.set(Math.max(0, Math.min(touchPoint.x, view.getWidth())),
                Math.max(0, Math.min(touchPoint.y, view.getHeight())));
    }
}
