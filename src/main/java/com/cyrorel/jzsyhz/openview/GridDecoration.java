/*
 * Draws grid lines on the right and bottom edges of each visible child, using the drawable's
 * intrinsic height as the line thickness in both directions. getItemOffsets reserves that same
 * space per item, so the lines fall into gaps rather than over content.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线：每格的右边和下边
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public GridDecoration(Context context, Drawable divider) {
        this.divider = divider;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Thickness is at least 1 pixel, so a drawable reporting no intrinsic height (-1) still
        // produces a line.
        int size = Math.max(1, divider.getIntrinsicHeight());
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The bottom line runs one thickness past the right edge to fill the corner where it
            // meets the right line.
            divider.setBounds(child.getLeft(), child.getBottom(), child.getRight() + size, child.getBottom() + size);
            divider.draw(c);
            divider.setBounds(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom());
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int size = Math.max(1, divider.getIntrinsicHeight());
        outRect.set(0, 0, size, size);
    }
}
