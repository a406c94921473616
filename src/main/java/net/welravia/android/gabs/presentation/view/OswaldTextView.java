/*
 * Each constructor lets TextView set itself up first. It then reads the raw android:textStyle
 * attribute and swaps in a cached Oswald typeface. Bold maps to Oswald-Bold, italic to
 * Oswald-Regular, and anything else to Oswald-Light.
 */
package net.welravia.android.gabs.presentation.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import net.welravia.android.gabs.util.TypefaceCache;

/**
 * TextView that applies an Oswald font chosen by the textStyle attribute.
 */
public class OswaldTextView
    extends TextView
{
    private static final String TAG = OswaldTextView.class.getSimpleName();

    /**
     * No constructor takes a Context alone; each one needs attrs for the textStyle lookup.
     */
    public OswaldTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        applyTypeface(context, attrs);
    }

    public OswaldTextView(Context context, AttributeSet attrs, int defStyle)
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
                typeface = TypefaceCache.getTypeface("fonts/Oswald-Bold.ttf", context);
                break;
            case Typeface.ITALIC:
                typeface = TypefaceCache.getTypeface("fonts/Oswald-Regular.ttf", context);
                break;
            default:
                typeface = TypefaceCache.getTypeface("fonts/Oswald-Light.ttf", context);
        }
        return typeface;
    }

    private void applyTypeface(Context context, AttributeSet attrs)
    {
        // A missing attribute reads as 0 and uses the light file. Bold and italic together give 3,
        // which matches neither case and also falls through to light.
        int style =
            attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "textStyle", 0);
        Typeface typeface = loadTypeface(context, style);
        setTypeface(typeface);
    }
}
