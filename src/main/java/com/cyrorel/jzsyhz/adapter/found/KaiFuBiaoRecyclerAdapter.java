/*
 * Shows the entries of a KaiFuBiaoEntity as text-only rows, each with game name, area name, run
 * time and server name, and passes row taps to the caller's listener by position. The entity is
 * kept by reference, so after setData the caller must notify the adapter for the list to refresh.
 * Data and its list must be non-null whenever counting or binding happens.
 */
package com.cyrorel.jzsyhz.adapter.found;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.KaiFuBiaoEntity;

public class KaiFuBiaoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private KaiFuBiaoEntity data;

    public KaiFuBiaoEntity getData() {
        return data;
    }

    public void setData(KaiFuBiaoEntity data) {
        this.data = data;
    }

    private OnRecyclerViewItemClickListener listener;

    public KaiFuBiaoRecyclerAdapter(Context context, KaiFuBiaoEntity data, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position means a recycled holder only comes back to the row it was
        // built for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.main_found_kaifubiao_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final KaiFuBiaoEntity.ListBean entity = data.getList().get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position fixed at bind time; a null listener would throw here on tap.
                listener.onItemClick(position);
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Each of the four text views takes one field of the entry as it is, with no formatting
        // and no fallback for empty values.
        itemViewHolder.titleText.setText(entity.getGame_name());
        itemViewHolder.infoText.setText(entity.getQu_name());
        itemViewHolder.timeText.setText(entity.getRuntime());
        itemViewHolder.osText.setText(entity.getServer_name());
    }

    @Override
    public int getItemCount() {
        return data.getList().size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the base result, which is RecyclerView.NO_ID by default.
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText, infoText, timeText, osText;

        public ItemViewHolder(View contentView) {
            super(contentView);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            timeText = (TextView) contentView.findViewById(R.id.time_text);
            osText = (TextView) contentView.findViewById(R.id.os_text);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

}
