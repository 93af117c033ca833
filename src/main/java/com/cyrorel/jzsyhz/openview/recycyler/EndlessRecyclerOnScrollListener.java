/*
 * Scroll listener that calls onLoadNextPage when the last item becomes visible in a list holding
 * more items than are on screen. onLoadNextPage does nothing here and is meant to be overridden.
 */
package com.cyrorel.jzsyhz.openview.recycyler;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 滚动到最后一项时加载下一页
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        // The child-count test skips lists that fit entirely on screen. The cast requires a
        // LinearLayoutManager or subclass. The call repeats on each scroll callback while the last
        // item stays visible.
        if (count > 0 && layoutManager.getChildCount() < count
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() == count - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    @Override
    public void onLoadNextPage(View view) {
    }
}
