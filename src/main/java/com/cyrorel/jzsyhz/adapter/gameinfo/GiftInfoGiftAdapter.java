/*
 * Shows gift packs from a `GiftEntity`, one row each, with the title, a "claimed used/total"
 * caption and a progress bar of the share still left. A tap on a row forwards its position to the
 * listener given to the constructor. `setData` only swaps the entity, so the caller must notify.
 * `data` and its list must be non-null, since both count and bind read them directly.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.entity.GiftItemEntity;

public class GiftInfoGiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private GiftEntity data;
    private LayoutInflater mLayoutInflater;
    private OnRecyclerViewItemClickListener listener;

    public GiftEntity getData() {
        return data;
    }

    public void setData(GiftEntity data) {
        this.data = data;
    }

    public GiftInfoGiftAdapter(Context context, GiftEntity data, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never recycled between positions.
        // `onCreateViewHolder` ignores the type and always inflates the same layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.giftinfo_list_recycler_item_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Fetched before the holder is touched. A position past the list's end throws here.
        final GiftItemEntity giftItemEntity = data.getList().get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check, so the constructor must get a real listener.
                listener.onItemClick(position);
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.titleText.setText(giftItemEntity.getTitle());
        // `used` and `total` are parsed with `Integer.valueOf` below, so a non-numeric value
        // throws `NumberFormatException`. Example: used 30, total 120 shows "已领取30/120" and
        // progress 100 - (int)(0.25 * 100) = 75. The division is in double, so a zero total does
        // not throw.
        itemViewHolder.subTitleText.setText("已领取" + giftItemEntity.getUsed() + "/" + giftItemEntity.getTotal());
        // Remaining share in percent
        itemViewHolder.countBar.setProgress(100 - (int) ((Integer.valueOf(giftItemEntity.getUsed())) * 1.0 / (Integer.valueOf(giftItemEntity.getTotal()) * 1.0) * 100));
    }


    @Override
    public int getItemCount() {
        // Row count follows the gift list's size, so an empty list shows no rows.
        return data.getList().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView subTitleText;
        public ProgressBar countBar;

        public ItemViewHolder(View contentView) {
            super(contentView);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            subTitleText = (TextView) contentView.findViewById(R.id.subtitle_text);
            countBar = (ProgressBar) contentView.findViewById(R.id.count_bar);
        }
    }
}
