/*
 * Shows navigation entries as equal cells sized so that col of them fill the screen width minus
 * padding on both sides. Tapping a cell opens GameClassActivity with that entry's title, attr and
 * sort. The list comes from the constructor or setData and is read directly on each bind.
 */
package com.cyrorel.jzsyhz.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.MainDaoHangEntity;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.ui.tab.main.GameClassActivity;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.List;

public class MainMainRecyclerDaoHangAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<MainDaoHangEntity.ListBean> data;
    /**
     * Columns per row; each cell's width is the available width divided by this, so it must be
     * non-zero.
     */
    private int col = 4;
    /**
     * Side padding in dp, applied to both edges before the width is divided among the columns.
     */
    private int padding = 10;

    private LayoutInflater mLayoutInflater;
    private OnRecyclerViewItemClickListener listener;

    public MainMainRecyclerDaoHangAdapter(Context context, int col, int padding, List<MainDaoHangEntity.ListBean> entitys, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.col = col;
        this.padding = padding;
        data = entitys;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public List<MainDaoHangEntity.ListBean> getData(){
        return data;
    }

    /**
     * Swaps the list without notifying, so the caller has to trigger the refresh.
     */
    public void setData(List<MainDaoHangEntity.ListBean> data){
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView never reuses a holder made for one
        // position at another.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.main_main_recycler_daohang_item_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MainDaoHangEntity.ListBean entity = data.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, GameClassActivity.class);
                intent.putExtra("title", entity.getTitle());
                intent.putExtra("attr", Integer.valueOf(entity.getAttr()));
                // attr and sort go through Integer.valueOf and are unboxed into int extras.
                intent.putExtra("sort", Integer.valueOf(entity.getSort()));
                ((BaseActivity) context).baseStartActivity(intent);

            }
        });


        // Cell width in pixels. For example, a 1080px screen with 10dp padding at 3x density loses
        // 60px, and four columns give (1080 - 60) / 4 = 255.
        int itemW = (DensityUtils.getWindowsWidth(context) - DensityUtils.dp2px(context, padding * 2)) / col;
        // Cell height is 80% of the width: 255 gives 204.
        int itemH = (int) (itemW * 0.8);
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(itemW, itemH);
        itemViewHolder.linearLayout.setLayoutParams(p);

        // The square icon is the cell height less 22dp, so 204 - 66 = 138px at 3x density, leaving
        // room for the title.
        int imgW = itemH - DensityUtils.dp2px(context, 22);
        LinearLayout.LayoutParams imgp = new LinearLayout.LayoutParams(imgW, imgW);
        itemViewHolder.img.setLayoutParams(imgp);
        // The entity's icon is used as a drawable resource id, not a URL.
        itemViewHolder.img.setImageResource(entity.getIcon());
        itemViewHolder.title.setText(entity.getTitle());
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

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }


}
