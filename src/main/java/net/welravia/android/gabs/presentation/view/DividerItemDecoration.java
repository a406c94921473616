/*
 * Loads one divider drawable from resources once and draws it again for each visible child on
 * every RecyclerView draw pass. Because it is done in onDrawOver, the divider lands on top of the
 * children rather than beneath them.
 */
package net.welravia.android.gabs.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.welravia.android.gabs.R;

// Draws a dividing line below each child of a RecyclerView, between the
// parent's left and right padding and below the child's bottom margin.
public class DividerItemDecoration
	extends RecyclerView.ItemDecoration
{
	private Drawable divider;
	
	public DividerItemDecoration(Context context)
	{
		divider = ResourcesCompat.getDrawable(context.getResources(), R.drawable.line_divider, null);
	}
	
	@Override
	public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state)
	{
	    int dividerLeft = parent.getPaddingLeft();
	    int dividerRight = parent.getWidth() - parent.getPaddingRight();

	    // getChildCount counts only the children currently laid out, so only on-screen rows get a
	    // divider, the last of them included.
	    int childCount = parent.getChildCount();
	    for (int i = 0; i < childCount; i++)
	    {
	        View child = parent.getChildAt(i);

	        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

	        int dividerTop = child.getBottom() + params.bottomMargin;
	        // Example: a child bottom of 200 with a bottomMargin of 8 and a drawable 2 pixels tall
	        // gives a divider spanning 208 to 210.
	        int dividerBottom = dividerTop + divider.getIntrinsicHeight();

	        divider.setBounds(dividerLeft, dividerTop, dividerRight, dividerBottom);
	        divider.draw(c);
	    }
	}
}
