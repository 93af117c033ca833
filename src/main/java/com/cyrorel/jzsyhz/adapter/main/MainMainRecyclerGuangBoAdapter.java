/*
 * Shows a feed of recent downloads, one row per entry, each with the user's avatar, the game
 * image, a line reading "user <name> just downloaded" and the game title. Tapping a row opens the
 * game detail screen with that entry's game id. setData replaces the list without calling any
 * notify method.
 */
package com.cyrorel.jzsyhz.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.MainGuangBoEntity;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;

import java.util.List;

public class MainMainRecyclerGuangBoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnRecyclerViewItemClickListener listener;
    private LayoutInflater mLayoutInflater;
    /**
     * Read by getItemCount, by the bind step and again by the click listeners when a row is
     * tapped.
     */
    private List<MainGuangBoEntity.ListBean> data;
    private Context context;
    public List<MainGuangBoEntity.ListBean> getData() {
        return data;
    }

    public void setData(List<MainGuangBoEntity.ListBean> data) {
        this.data = data;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public MainMainRecyclerGuangBoAdapter(Context context, List<MainGuangBoEntity.ListBean> entitys, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = entitys;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExtendImageView leftImg, rightImg;
        public TextView titleText, infoText;

        public ItemViewHolder(View contentView) {
            super(contentView);
            leftImg = (ExtendImageView) contentView.findViewById(R.id.left_img);
            rightImg = (ExtendImageView) contentView.findViewById(R.id.right_img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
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

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so a holder is only recycled
        // for the same position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建绑定子布局
        View contentView = mLayoutInflater.inflate(R.layout.main_main_recycler_guangbo_item_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MainGuangBoEntity.ListBean entity = data.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GameInfoActivity.class);
                // The entry is looked up at tap time with the bound position, so it comes from
                // whichever list is current then; the context must be a BaseActivity or the cast
                // throws.
                intent.putExtra("id", data.get(position).getGame_id());
                ((BaseActivity) context).baseStartActivity(intent);
            }
        });

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Builds the sentence "user <name> just downloaded", with the game title shown below it.
        itemViewHolder.titleText.setText("用户" + entity.getUser_name() + "刚刚下载了");
        itemViewHolder.infoText.setText(entity.getTitle());

        // The default user icon is given for both the placeholder and the error image of the
        // avatar.
        GlideUtils.getIstance(context).loadImage(entity.getUser_image(), itemViewHolder.leftImg, R.mipmap.ic_user_icon_default, R.mipmap.ic_user_icon_default);
        GlideUtils.getIstance(context).loadImage(entity.getGame_image(), itemViewHolder.rightImg);
    }
}
