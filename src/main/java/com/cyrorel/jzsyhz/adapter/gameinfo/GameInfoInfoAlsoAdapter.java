/*
 * Shows a list of items as square tiles, each with an image and a title, and reports taps by
 * position. Tile size is computed at bind time from the window width, the horizontal padding and
 * the column count passed to the constructor. The data can be swapped with setData, after which
 * the caller must notify the adapter for the tiles to change.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.GameInfoAlsoEntity;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.util.DensityUtils;

public class GameInfoInfoAlsoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Column count and padding in dp; the constructor always overwrites these starting values.
     */
    private int col = 4;
    private int padding = 10;
    private GameInfoAlsoEntity data;
    private OnRecyclerViewItemClickListener listener;

    public GameInfoInfoAlsoAdapter(Context context, int col, int padding, GameInfoAlsoEntity data,
                                   OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.col = col;
        this.padding = padding;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public GameInfoAlsoEntity getData() {
        return data;
    }

    public void setData(GameInfoAlsoEntity data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.gameinfo_info_recycler_also_item_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GameInfoAlsoEntity.ListBean entity = data.getList().get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        // Each tile is a square: the window width minus padding on both sides, split evenly into
        // col columns. For a 1080 px window where padding * 2 converts to 60 px and col is 4,
        // itemW is 255 px. Integer division drops any remainder.
        int itemW = (DensityUtils.getWindowsWidth(context) - DensityUtils.dp2px(context, padding * 2)) / col;
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemW, itemW);
        itemViewHolder.linearLayout.setLayoutParams(layoutParams);
        // The image is a square 27 dp narrower than the tile, and the title has the same width at
        // a fixed 20 dp height.
        int imgW = itemW - DensityUtils.dp2px(context, 27);
        itemViewHolder.img.setLayoutParams(new LinearLayout.LayoutParams(imgW, imgW));
        itemViewHolder.title.setLayoutParams(new LinearLayout.LayoutParams(imgW, DensityUtils.dp2px(context,
                20)));
        itemViewHolder.title.setText(entity.getTitle());
        GlideUtils.getIstance(context).loadImage(entity.getImage(), itemViewHolder.img);
    }

    @Override
    public int getItemCount() {
        // data must be non-null; an empty list shows no tiles.
        return data.getList().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout linearLayout;
        public ExtendImageView img;
        public TextView title;

        public ItemViewHolder(View contentView) {
            super(contentView);
            linearLayout = (LinearLayout) contentView.findViewById(R.id.layout);
            img = (ExtendImageView) contentView.findViewById(R.id.img);
            title = (TextView) contentView.findViewById(R.id.title);
        }
    }

    /**
     * Receives the position of the tapped tile, which indexes into data's list.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
