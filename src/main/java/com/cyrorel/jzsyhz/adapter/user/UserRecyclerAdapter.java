/*
 * Builds a menu-style list from a List of MainUserEntity, with two row kinds chosen by
 * getItemViewType. View type 0 inflates a row with an icon, name and info text, and view type 1
 * inflates a 10dp horizontal line. Every row, separators included, reports its position to the
 * click listener, which decides what each position means.
 */
package com.cyrorel.jzsyhz.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.MainUserEntity;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

import java.util.List;

public class UserRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<MainUserEntity> data;
    private OnRecyclerViewItemClickListener listener;

    public List<MainUserEntity> getData() {
        return data;
    }

    /**
     * Replaces the list without notifying the adapter; refresh it afterward so the item count and
     * rows match.
     */
    public void setData(List<MainUserEntity> data) {
        this.data = data;
    }

    /**
     * The listener must not be null, since each bound row calls it without a check.
     */
    public UserRecyclerAdapter(Context context, List<MainUserEntity> entitys, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = entitys;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    // entries with an empty name are shown as separator lines
    @Override
    public int getItemViewType(int position) {
        // Only 0 and 1 are produced here, the two values onCreateViewHolder handles.
        return data.get(position).getName().equals("") ? 1 : 0;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View contentView;
        // A view type other than 0 or 1 would leave holder null; getItemViewType never returns
        // one.
        switch (viewType) {
            case 0:
                contentView = mLayoutInflater.inflate(R.layout.user_recycler_item, parent, false);
                holder = new ItemViewHolder(contentView);
                break;
            case 1:
                contentView = mLayoutInflater.inflate(R.layout.line_h_10dp_view, parent, false);
                holder = new LineViewHolder(contentView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MainUserEntity entity = data.get(position);
        // Separators get the same listener, so the listener also receives their positions and has
        // to tell them apart.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameText.setText(entity.getName());
            itemViewHolder.infoText.setText(entity.getInfo());
            // getIcon supplies a drawable resource id, which is set straight onto the image view.
            itemViewHolder.icon.setImageResource(entity.getIcon());
        } else if (holder instanceof LineViewHolder) {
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
        public TextView nameText, infoText;

        public ItemViewHolder(View contentView) {
            super(contentView);
            icon = (ExtendImageView) contentView.findViewById(R.id.left_img);
            nameText = (TextView) contentView.findViewById(R.id.title_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);

        }
    }

    /**
     * Holds only the inflated line view; binding sets nothing on it.
     */
    public class LineViewHolder extends RecyclerView.ViewHolder {
        public LineViewHolder(View contentView) {
            super(contentView);

        }
    }


    public interface OnRecyclerViewItemClickListener {

        void onItemClick(int position);

    }
}
