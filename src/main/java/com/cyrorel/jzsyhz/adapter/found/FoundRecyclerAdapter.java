/*
 * Renders a flat list of MainFounEntity as a menu in which an entry with an empty title becomes a
 * spacer line and every other entry becomes a row with icon, title and subtitle. getItemViewType
 * picks the layout from the title, onCreateViewHolder inflates the matching holder, and
 * onBindViewHolder fills only item rows and wires their taps to the listener. The list is held by
 * reference and setData only replaces the field, so changes show only after the caller notifies
 * the adapter.
 */
package com.cyrorel.jzsyhz.adapter.found;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.MainFounEntity;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

import java.util.List;

public class FoundRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for a titled entry; TYPE_LINE marks an empty-titled spacer.
     */
    public static final int TYPE_ITEM = 0;
    public static final int TYPE_LINE = 1;

    private Context context;
    private LayoutInflater mLayoutInflater;
    private List<MainFounEntity> data;

    public List<MainFounEntity> getData() {
        return data;
    }

    public void setData(List<MainFounEntity> data) {
        this.data = data;
    }

    private OnRecyclerViewItemClickListener listener;

    public FoundRecyclerAdapter(Context context, List<MainFounEntity> entitys, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        data = entitys;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A title of "" selects the spacer. A null title would throw here, so every entry needs a
        // non-null title.
        return (data.get(position).getTitle().equals("") ? TYPE_LINE : TYPE_ITEM);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View contentView;
        // Only these two values can arrive, because getItemViewType returns nothing else; any
        // other value would leave holder null.
        switch (viewType) {
            case TYPE_ITEM:
                contentView = mLayoutInflater.inflate(R.layout.main_found_recycler_item, parent, false);
                holder = new ItemViewHolder(contentView);
                break;
            case TYPE_LINE:
                contentView = mLayoutInflater.inflate(R.layout.line_h_15dp_view, parent, false);
                holder = new LineViewHolder(contentView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Spacer rows carry no content and no click handler, so binding skips them.
        if (getItemViewType(position) == TYPE_ITEM) {
            final MainFounEntity entity = data.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Re-reads the entry at the captured position at click time, so a tap is
                    // ignored if that slot's title has since become empty.
                    if (!data.get(position).getTitle().equals(""))
                        listener.onItemClick(position);
                }
            });
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameText.setText(entity.getTitle());
            itemViewHolder.infoText.setText(entity.getSubtitle());
            // Entries of MainFounEntity.TYPE_ITEM supply a drawable resource id through getIcon;
            // any other type loads getImage through GlideUtils into the same icon view.
            if (entity.getType() == MainFounEntity.TYPE_ITEM) {
                itemViewHolder.icon.setImageResource(entity.getIcon());
            } else {
                GlideUtils.getIstance(context).loadImage(entity.getImage(), itemViewHolder.icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public long getItemId(int position) {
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

    public class LineViewHolder extends RecyclerView.ViewHolder {

        /**
         * The spacer holder keeps no view references, since nothing is bound to it.
         */
        public LineViewHolder(View contentView) {
            super(contentView);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

}
