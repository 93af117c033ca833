/*
 * Lists AppInfoEntity entries, each row showing the entity's icon drawable, its name, its version
 * with a "v" prefix and its package name. Tapping the row itself does nothing. Only the button
 * with id unInstall_btn reports the row's position to the listener, which decides what happens.
 * The list is shared by reference through getData and setData.
 */
package com.cyrorel.jzsyhz.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.AppInfoEntity;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

import java.util.List;

public class UserYYGLRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private List<AppInfoEntity> data;
    private OnRecyclerViewItemClickListener listener;

    public List<AppInfoEntity> getData() {
        return data;
    }

    /**
     * Replaces the list without notifying the adapter, so the caller must refresh it afterward.
     */
    public void setData(List<AppInfoEntity> data) {
        this.data = data;
    }

    /**
     * listener must be non-null, since each button click calls it without a check.
     */
    public UserYYGLRecyclerAdapter(Context context, List<AppInfoEntity> entitys, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = entitys;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * One view type per position, so every row gets its own holder; the single layout is inflated
     * whatever the type.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.user_yygl_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AppInfoEntity entity = data.get(position);
        // The empty listener makes the row clickable without any effect; only clicks on the button
        // below matter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        itemViewHolder.icon.setImageDrawable(entity.getIcon());
        itemViewHolder.titleText.setText(entity.getName());
        // For version 1.2 the text reads "v1.2".
        itemViewHolder.versionText.setText("v"+entity.getVersion());
        // The view held as sizeText receives the package name.
        itemViewHolder.sizeText.setText(entity.getPackageName());
        // The position is captured at bind time, so after the caller changes the list it must
        // refresh the adapter for the buttons to report current positions.
        itemViewHolder.unInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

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
        public TextView titleText, versionText, sizeText;
        public Button unInstall;

        public ItemViewHolder(View contentView) {
            super(contentView);
            icon = (ExtendImageView) contentView.findViewById(R.id.left_img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            versionText = (TextView) contentView.findViewById(R.id.version_text);
            sizeText = (TextView) contentView.findViewById(R.id.size_text);
            unInstall = (Button) contentView.findViewById(R.id.unInstall_btn);

        }
    }


    public interface OnRecyclerViewItemClickListener {

        void onItemClick(int position);

    }
}
