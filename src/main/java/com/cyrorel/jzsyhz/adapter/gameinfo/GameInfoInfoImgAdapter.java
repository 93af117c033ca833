/*
 * Shows a horizontal row of screenshot URLs in a RecyclerView. Each item inflates a small layout
 * and loads its URL into an ExtendImageView through GlideUtils. A tap is reported back through the
 * listener given at construction, as the row's position. setData only swaps the list reference, so
 * the owner has to refresh the RecyclerView itself.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;

import java.util.List;

/**
 * 游戏详情的截图横排
 */
public class GameInfoInfoImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    private Context context;
    private List<String> data;
    private OnRecyclerViewItemClickListener listener;

    public GameInfoInfoImgAdapter(Context context, List<String> data, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be attached before the screenshots
        // arrive.
        return data == null ? 0 : data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.gameinfo_info_recycler_img_item_item, parent, false);
        // An empty anonymous ViewHolder is enough here, because binding looks up the image view on
        // itemView every time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast requires the R.id.img view in the item layout to be an ExtendImageView.
        GlideUtils.getIstance(context).loadImage(data.get(position), (ExtendImageView) holder.itemView.findViewById(R.id.img));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured at bind time. The listener must be non-null, or
                // the tap throws.
                listener.onItemClick(position);
            }
        });
    }
}
