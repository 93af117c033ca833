/*
 * Three-column grid version of the paged game list. It keeps the parent's loading and paging, and
 * overrides the layout manager and the adapter hooks to use the grid adapter in tools mode. After
 * the first adapter is set, it installs a span lookup so that header and footer rows span the full
 * width.
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerGridYouXiAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderSpanSizeLookup;

/**
 * 游戏分页列表的三列网格形式（工具）
 */
public class MainClassGridFragment extends MainClassFragment {

    public static MainClassGridFragment newInstance(int attr, int cat, int sort) {
        return withArguments(new MainClassGridFragment(), attr, cat, sort);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(context, 3);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new MainMainRecyclerGridYouXiAdapter(context, MainMainRecyclerGridYouXiAdapter.FROM_GONGJU, apkFileEntities, null);
    }

    @Override
    public void showData() {
        // Must be read before super.showData, which creates the adapter on the first call.
        boolean first = adapter == null;
        super.showData();
        // The cast expects recyclerView's adapter to be the header/footer wrapper, which the grid
        // adapter is not; the span count 3 must match the layout manager's column count.
        if (first) {
            // the footer stretches across the three columns
            ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), 3));
        }
    }

    /**
     * Overridden because the parent's version casts to the list adapter, which fails for the grid
     * adapter.
     */
    @Override
    void setAdapterData() {
        ((MainMainRecyclerGridYouXiAdapter) adapter).setData(apkFileEntities);
    }

    @Override
    void unregisterReceiver() {
        ((MainMainRecyclerGridYouXiAdapter) adapter).unregisterReceiver();
    }
}
