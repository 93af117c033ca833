/*
 * Draws one divider after each visible child of a linear list: below it when the orientation is
 * vertical, to its right otherwise. Any orientation value other than LinearLayoutManager.VERTICAL
 * is treated as horizontal. getItemOffsets reserves exactly the drawable's intrinsic size in that
 * direction, so onDraw paints into that gap.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表分割线（orientation同LinearLayoutManager）
 */
public class LinearDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;

    public LinearDecoration(Context context, Drawable divider, int orientation) {
        this.divider = divider;
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom();
                // Spans the child's width at the drawable's intrinsic height. Unlike
                // GridDecoration there is no 1-pixel minimum, so the drawable has to report its
                // own height.
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight();
                // Horizontal case: spans the child's height at the drawable's intrinsic width,
                // starting at the child's right edge.
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
