/*
 * Wraps another RecyclerView adapter and appends footer views after its items; there is no header
 * support, and isHeader is always false. Inner positions pass through unchanged. Footer rows get
 * view types counted up from Integer.MIN_VALUE, which onCreateViewHolder maps back to the footer
 * list. An observer on the inner adapter relays each change to the wrapper's own observers.
 */
package com.cyrorel.jzsyhz.openview.recycyler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 包装一个Adapter，在其后加尾部View（没有头部）
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer k gets view type MIN_VALUE + k, a range that must not collide with any inner view
     * type.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private RecyclerView.Adapter innerAdapter;
    private final List<View> footerViews = new ArrayList<>();

    /**
     * Footers come after all inner rows, so inner positions are the same in both adapters and
     * ranges can be forwarded unchanged. Moves fall back to a full refresh.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public HeaderAndFooterRecyclerViewAdapter(RecyclerView.Adapter innerAdapter) {
        this.innerAdapter = innerAdapter;
        innerAdapter.registerAdapterDataObserver(observer);
    }

    public RecyclerView.Adapter getInnerAdapter() {
        return innerAdapter;
    }

    public void addFooterView(View footer) {
        footerViews.add(footer);
        // Full refresh because adding a footer changes the item count.
        notifyDataSetChanged();
    }

    public View getFooterView() {
        // Only the first footer is returned, and RecyclerViewUtils uses a null here to decide
        // whether to add one.
        return footerViews.isEmpty() ? null : footerViews.get(0);
    }

    public boolean isHeader(int position) {
        return false;
    }

    public boolean isFooter(int position) {
        // Every position at or beyond the inner count is a footer; with 10 inner items and one
        // footer, position 10 is that footer.
        return position >= innerAdapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return innerAdapter.getItemCount() + footerViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isFooter(position)) {
            // With 10 inner items, position 11 is footer 1 and gets type MIN_VALUE + 1.
            return TYPE_FOOTER + position - innerAdapter.getItemCount();
        }
        return innerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types in [MIN_VALUE, MIN_VALUE + footer count) are footers. The anonymous holder wraps
        // the existing footer view, so that view is reused rather than inflated.
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + footerViews.size()) {
            return new RecyclerView.ViewHolder(footerViews.get(viewType - TYPE_FOOTER)) {
            };
        }
        return innerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footers are not bound, since their view is already complete.
        if (!isFooter(position)) {
            innerAdapter.onBindViewHolder(holder, position);
        }
    }
}
