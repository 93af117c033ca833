/*
 * Attaches a footer to a list whose adapter is a HeaderAndFooterRecyclerViewAdapter; lists with
 * other adapters are left unchanged.
 */
package com.cyrorel.jzsyhz.openview.recycyler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 给使用HeaderAndFooterRecyclerViewAdapter的列表加尾部View
 */
public class RecyclerViewUtils {

    public static void setFooterView(RecyclerView recyclerView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter) {
            HeaderAndFooterRecyclerViewAdapter wrapper = (HeaderAndFooterRecyclerViewAdapter) adapter;
            // Adds only when no footer exists yet, so repeated calls keep the first footer and
            // ignore later views.
            if (wrapper.getFooterView() == null) {
                wrapper.addFooterView(view);
            }
        }
    }
}
