/*
 * Indents text as a leading-margin span: the first lineCount lines of a paragraph start indent
 * pixels in, and later lines start at the edge. For example, lineCount 2 and indent 40 shift lines
 * one and two by 40.
 */
package net.welravia.android.gabs.presentation.view.adapter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

class IndentSpan implements LeadingMarginSpan.LeadingMarginSpan2 {

    final StandListAdapter owner;
    private int indent;
    private int lineCount;

    IndentSpan(StandListAdapter owner, int lineCount, int indent) {
        this.owner = owner;
        this.indent = indent;
        this.lineCount = lineCount;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return first ? indent : 0;
    }

    /**
     * Left empty because the margin is only space; nothing is painted in it.
     */
    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
                                  int top, int baseline, int bottom, CharSequence text,
                                  int start, int end, boolean first, Layout layout) {
    }

    @Override
    public int getLeadingMarginLineCount() {
        return lineCount;
    }
}
