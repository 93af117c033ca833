/*
 * Binds the entries of a game-category entity to rows showing the category image, category name
 * and game count. Each row's root layout is sized to half the window width, and taps are forwarded
 * to the listener by position.
 */
package com.cyrorel.jzsyhz.adapter.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.MainTypeGameEntity;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.util.DensityUtils;

public class MainTypeRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private LayoutInflater mLayoutInflater;
    private MainTypeGameEntity data;
    private OnRecyclerViewItemClickListener listener;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public MainTypeGameEntity getData() {
        return data;
    }

    public void setData(MainTypeGameEntity data) {
        // Replaces the data without notifying, so the caller must trigger a refresh.
        this.data = data;
    }

    public MainTypeRecyclerAdapter(Context context, MainTypeGameEntity data, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so holders are reused only for their own position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.main_type_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // data and its list must be non-null, and position indexes that list directly.
        MainTypeGameEntity.ListBean entity = data.getList().get(position);
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the bound position to the listener, which must be non-null.
                listener.onItemClick(position);
            }
        });
        ItemViewHolder holder = (ItemViewHolder) holder1;
        holder.titleText.setText(entity.getCat_name());
        // Shows, for example, "共12款" when the category has 12 games.
        holder.infoText.setText("共"+entity.getGame_nums()+"款");
        // 设置图片的内容
        GlideUtils.getIstance(context).loadImage(entity.getImage(), holder.leftImg);

        // 设置Layout大小

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.getWindowsWidth(context) / 2, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Width is half the window width with integer division, e.g. 1080 px gives 540 and 1081 px
        // also gives 540. Height wraps the content.
        holder.layout.setLayoutParams(params);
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
        public ExtendImageView leftImg;
        public TextView titleText;
        public TextView infoText;
        public LinearLayout layout;

        public ItemViewHolder(View contentView) {
            super(contentView);
            leftImg = (ExtendImageView) contentView.findViewById(R.id.left_img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            layout = (LinearLayout) contentView.findViewById(R.id.layout);

        }
    }
}
