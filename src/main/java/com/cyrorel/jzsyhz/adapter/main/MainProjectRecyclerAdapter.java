/*
 * Binds the entries of a project entity to image cards showing title, add time and a game count.
 * Each image gets a height derived from the window width. Row taps are forwarded to the listener
 * by position.
 */
package com.cyrorel.jzsyhz.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.MainProjectEntity;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.util.DensityUtils;

public class MainProjectRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private MainProjectEntity data;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public MainProjectEntity getData() {
        return data;
    }

    /**
     * Replaces the data without notifying, so the caller must trigger a refresh.
     */
    public void setData(MainProjectEntity data) {
        this.data = data;
    }

    public MainProjectRecyclerAdapter(Context context, MainProjectEntity data, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * One view type per position, so a holder is reused only for its own position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.main_project_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // data and its list must be non-null, and position indexes that list directly.
        MainProjectEntity.ListBean entity = data.getList().get(position);
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the bound position. The listener must be non-null or the tap throws.
                listener.onItemClick(position);
            }
        });
        ItemViewHolder holder = (ItemViewHolder) holder1;
        holder.titleText.setText(entity.getTitle());
        // The subtitle shows the same title text as the main title.
        holder.subTitleText.setText(entity.getTitle());
        holder.timeText.setText(entity.getAdd_time());
        holder.countText.setText("共" + entity.getNum() + "款游戏");

        // 设置图片的内容
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ((DensityUtils.getWindowsWidth(context) - DensityUtils.dp2px(context, 20)) * 0.6523));
        holder.img.setLayoutParams(params);
        holder.img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        GlideUtils.getIstance(context).loadImage(entity.getImage(), holder.img);
    }

    @Override
    public int getItemCount() {
        // Requires a non-null list. The count is the list size.
        return data.getList().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExtendImageView img;
        public TextView titleText;
        public TextView subTitleText;
        public TextView timeText;
        public TextView countText;

        public ItemViewHolder(View contentView) {
            super(contentView);
            img = (ExtendImageView) contentView.findViewById(R.id.img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            subTitleText = (TextView) contentView.findViewById(R.id.subtitle_text);
            timeText = (TextView) contentView.findViewById(R.id.time_text);
            countText = (TextView) contentView.findViewById(R.id.count_text);

        }
    }
}
