package com.cyrorel.jzsyhz.openview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spaces grid items. Every item gets half of space above and below. Neighbouring columns split the
 * gap, and the outer edges of the row get none.
 */
public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int columnNum;
    private int space;
    private boolean haveTag;

    public GridDividerItemDecoration(int space, int columnNum, boolean haveTag) {
        this.space = space;
        this.columnNum = columnNum;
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

        // columnNum must not be 0. With columnNum 3, position 0 is first (left 0), position 2 is
        // last (right 0), and position 1 gets space/2 on both sides. An odd space of 5 gives 2 per
        // side.
        if ((position + 1) % columnNum == 1) {
            left = 0;
            right = space / 2;
        } else if ((position + 1) % columnNum == 0) {
            left = space / 2;
            right = 0;
        } else {
            left = space / 2;
            right = space / 2;
        }

        top = space / 2;
        bottom = space / 2;

        outRect.set(left, top, right, bottom);
    }
}
