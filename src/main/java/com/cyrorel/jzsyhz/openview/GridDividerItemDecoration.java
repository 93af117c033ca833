package com.cyrorel.jzsyhz.openview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid items. Every item gets half of sPace above and below. Neighbouring columns split the
 * gap, and the outer edges of the row get none.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int rowNum;
    private int sPace;
    private boolean haveTag;

    public GridDividerItemDecoration(int sPace, int rowNum, boolean haveTag) {
        this.sPace = sPace;
        this.rowNum = rowNum;
        this.haveTag = haveTag;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
            RecyclerView parent, RecyclerView.State state) {
        int top,bottom,left,right;

        // with haveTag, a view that is already tagged elsewhere gets no offsets
        if (haveTag) {
            if (view.getTag() != null && !Boolean.TRUE.equals(view.getTag())) {
                return;
            }

            // The tag set here keeps the offsets on every later pass, as after a recycle.
            view.setTag(true);
        }

        int position = parent.getChildPosition(view);

        // rowNum is the column count and must not be 0. With rowNum 3, position 0 is first (left
        // 0), position 2 is last (right 0), and position 1 gets sPace/2 on both sides. An odd
        // sPace of 5 gives 2 per side.
        if ((position + 1) % rowNum == 1) {
            left = 0;
            right = sPace / 2;
        } else if ((position + 1) % rowNum == 0) {
            left = sPace / 2;
            right = 0;
        } else {
            left = sPace / 2;
            right = sPace / 2;
        }

        top = sPace / 2;
        bottom = sPace / 2;

        outRect.set(left, top, right, bottom);
    }
}
