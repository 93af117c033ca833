/*
 * Vertical, non-reversed linear layout manager whose smooth scrolls run slower than the library
 * default. Each smoothScrollToPosition call builds a new scroller aimed at the target and starts
 * it.
 */
package com.cyrorel.jzsyhz.openview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;

/**
 * 广播条的布局管理器：竖直方向，平滑滚动放慢
 */
public class GuangBoLinearLayoutManger extends LinearLayoutManager {

    public GuangBoLinearLayoutManger(Context context) {
        super(context, VERTICAL, false);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel: 200 divided by screen dpi, for example 0.5 ms at 400
                // dpi, so 100 pixels take about 50 ms. The library's own value uses 25, making
                // this eight times slower.
                return 200f / displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
