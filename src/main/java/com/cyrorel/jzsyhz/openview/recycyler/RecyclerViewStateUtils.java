/*
 * Reads and sets the LoadingFooter state of a list through its HeaderAndFooterRecyclerViewAdapter.
 * footer finds the first footer only when the adapter is that wrapper and the footer is a
 * LoadingFooter. Otherwise the setter does nothing and the getter reports Normal.
 */
package com.cyrorel.jzsyhz.openview.recycyler;

import android.support.v7.widget.RecyclerView;

import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;

/**
 * 读写列表尾部LoadingFooter的状态；没有尾部时什么也不做
 */
public class RecyclerViewStateUtils {

    private static LoadingFooter footer(RecyclerView recyclerView) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter instanceof HeaderAndFooterRecyclerViewAdapter
                && ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView() instanceof LoadingFooter) {
            return (LoadingFooter) ((HeaderAndFooterRecyclerViewAdapter) adapter).getFooterView();
        }
        return null;
    }

    public static void setFooterViewState(RecyclerView recyclerView, LoadingFooter.State state) {
        LoadingFooter footer = footer(recyclerView);
        if (footer != null) {
            footer.setState(state);
        }
    }

    public static LoadingFooter.State getFooterViewState(RecyclerView recyclerView) {
        LoadingFooter footer = footer(recyclerView);
        // A list without a LoadingFooter reads as Normal, the same as an idle footer.
        return footer == null ? LoadingFooter.State.Normal : footer.getState();
    }
}
