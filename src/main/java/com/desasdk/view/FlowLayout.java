/*
 * Lays out children in rows with one walk, flow, used twice. onMeasure measures every child and
 * then runs flow without placing anything, just to learn the height the rows need. onLayout runs
 * flow again on the real width and places each child. Because both runs follow the same wrapping
 * rule, the placed rows fit the measured height. The width is always the full size from the spec.
 */
package com.desasdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children left to right in rows, starting a new row when the width runs out. Children
 * added without layout params wrap their content; margins are honoured.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Measuring with margins leaves each child the parent's width minus padding and its
            // own margins.
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        // With an AT_MOST spec the row height is capped; with EXACTLY the given height wins.
        setMeasuredDimension(width, resolveSize(flow(width, false), heightMeasureSpec));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The placing pass uses the final width, which may differ from the measured one.
        flow(r - l, true);
    }

    /**
     * Walks the rows for the given width, placing the children if place is set, and returns the
     * height used.
     */
    private int flow(int width, boolean place) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            // Wraps when the child would cross the right padding, unless it is first in its row,
            // so an over-wide child takes its own row. Width 300 with children of 120 each puts
            // the third at x 240, and 360 > 300 starts a new row.
            if (x + w > width - getPaddingRight() && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                child.layout(x + lp.leftMargin, y + lp.topMargin, x + lp.leftMargin + child.getMeasuredWidth(), y + lp.topMargin + child.getMeasuredHeight());
            }
            x += w;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        // The bottom of the last row plus bottom padding; with no visible children it is just the
        // top and bottom padding.
        return y + rowHeight + getPaddingBottom();
    }

    @Override
    public LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    public LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public boolean checkLayoutParams(LayoutParams p) {
        // Returning false makes ViewGroup convert foreign params through generateLayoutParams(p),
        // which keeps the cast in flow valid.
        return p instanceof MarginLayoutParams;
    }
}
