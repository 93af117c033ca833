/*
 * Binds the list inside a ChannelEntity to rows of one layout, showing each entry's title and add
 * time, and forwards row taps to a caller-supplied listener by position. The entity is held by
 * reference, and setData only swaps the field, so the list redraws only after the caller notifies
 * the adapter. getItemCount and onBindViewHolder both read data.getList(), so data and its list
 * must be non-null whenever the RecyclerView queries the adapter.
 */
package com.cyrorel.jzsyhz.adapter.found;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.ChannelEntity;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

public class ChannelRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private ChannelEntity data;

    public ChannelEntity getData() {
        return data;
    }

    public void setData(ChannelEntity data) {
        this.data = data;
    }

    private OnRecyclerViewItemClickListener listener;

    public ChannelRecyclerAdapter(Context context, ChannelEntity data, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Each position is its own view type, so RecyclerView only hands a recycled holder back to the
     * same position and never shares a holder between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.main_found_channel_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ChannelEntity.ListBean entity = data.getList().get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap reports the position captured when the row was bound, not the holder's
                // current adapter position, and a null listener would throw here.
                listener.onItemClick(position);
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.nameText.setText(entity.getTitle());
        itemViewHolder.infoText.setText(entity.getAdd_time());
    }

    @Override
    public int getItemCount() {
        return data.getList().size();
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the base class, which returns RecyclerView.NO_ID by default.
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExtendImageView icon;
        public TextView nameText;
        public TextView infoText;

        public ItemViewHolder(View contentView) {
            super(contentView);
            icon = (ExtendImageView) contentView.findViewById(R.id.left_img);
            nameText = (TextView) contentView.findViewById(R.id.title_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

}
