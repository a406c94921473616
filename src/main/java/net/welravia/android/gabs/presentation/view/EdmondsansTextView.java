/*
 * Each constructor lets TextView set itself up first. It then reads the raw android:textStyle
 * attribute and swaps in a cached Edmondsans typeface. Bold maps to the bold file, italic to the
 * medium file, and anything else to the regular file.
 */
package net.welravia.android.gabs.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import net.welravia.android.gabs.util.TypefaceCache;

/**
 * TextView that applies an Edmondsans font chosen by the textStyle attribute.
 */
public class EdmondsansTextView
    extends TextView
{
    private static final String TAG = EdmondsansTextView.class.getSimpleName();

    /**
     * No constructor takes a Context alone; each one needs attrs for the textStyle lookup.
     */
    public EdmondsansTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public EdmondsansTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        applyTypeface(context, attrs);
    }

    private Typeface loadTypeface(Context context, int style)
    {
        Typeface typeface;
        switch (style)
        {
            case Typeface.BOLD:
                typeface = TypefaceCache.getTypeface("fonts/edmondsans-fixed-bold.otf", context);
                break;
            case Typeface.ITALIC:
                typeface = TypefaceCache.getTypeface("fonts/edmondsans-fixed-medium.otf", context);
                break;
            default:
                typeface = TypefaceCache.getTypeface("fonts/edmondsans-fixed-regular.otf", context);
        }
        return typeface;
    }

    private void applyTypeface(Context context, AttributeSet attrs)
    {
        // This reads the attribute's integer flags, giving 0 when it is absent. Bold and italic
        // together give 3, which matches neither case and falls through to the regular file.
        int style =
            attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        Typeface typeface = loadTypeface(context, style);
        setTypeface(typeface);
    }
}
