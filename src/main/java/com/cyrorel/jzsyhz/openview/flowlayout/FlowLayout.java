/*
 * Lays children out left to right and starts a new row when the next child would pass the width
 * inside the padding. onMeasure and onLayout walk the children with the same wrapping rule, so the
 * rows measured are the rows placed, and a change to one must be mirrored in the other. Margins
 * count toward each child's footprint. That is why the layout-params overrides always produce
 * MarginLayoutParams, the type both passes cast to.
 */
package com.cyrorel.jzsyhz.openview.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，放不下时换行
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Row width excludes padding. If the spec size is 0, as it can be when unspecified, each
        // child ends up on its own row.
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are measured against the whole parent spec with no space marked as used, so
            // a child never learns how much of the current row is taken.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // Wraps only when the row already holds something, so a child wider than the row sits
            // alone on a row rather than leaving an empty one. For example, at width 100, children
            // 40 and 50 share a row and a third of 30 wraps.
            if (x + w > width && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
        // Height is the sum of row heights plus vertical padding. resolveSize caps it under
        // AT_MOST and takes the given size under EXACTLY, while the width always takes the spec
        // size.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Row width here comes from the final bounds. It matches onMeasure's width when the parent
        // kept the measured size, which keeps the rows identical.
        int width = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + w > width && x > 0) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // Position adds padding plus the left and top margins. The right and bottom margins
            // only widen the slot through w and h.
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // ViewGroup replaces failing params through generateLayoutParams(LayoutParams), which
        // keeps the casts in the layout passes valid.
        return p instanceof MarginLayoutParams;
    }
}
