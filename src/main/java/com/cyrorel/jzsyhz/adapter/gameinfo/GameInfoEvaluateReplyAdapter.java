/*
 * Shows the one reply attached to a comment as a single row inside that comment row's nested list.
 * The owning adapter creates it once per comment holder and afterwards swaps the reply in with
 * setData followed by notifyDataSetChanged. The row shows the replier's name as a coloured prefix
 * before the reply text, plus the floor number.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.GameEvaluateEntiy;

public class GameInfoEvaluateReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private LayoutInflater mLayoutInflater;
    private Context context;
    private GameEvaluateEntiy.ListBean.ReplyBean data;
    private OnRecyclerViewItemClickListener listener;

    public GameEvaluateEntiy.ListBean.ReplyBean getData() {
        return data;
    }

    public void setData(GameEvaluateEntiy.ListBean.ReplyBean data) {
        this.data = data;
    }

    public GameInfoEvaluateReplyAdapter(Context context, GameEvaluateEntiy.ListBean.ReplyBean data, OnRecyclerViewItemClickListener
            listener) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are never shared across positions; with
        // one row only type 0 is used.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.gameinfo_evaluate_recycler_reply_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is called with the bound position, which is 0 here; it must not be null.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // data must be non-null when the row binds; the name is wrapped in a font tag that
        // Html.fromHtml turns into coloured text.
        itemViewHolder.infoText.setText(Html.fromHtml("<font color='#406599'>@" + data.getUser_name() + ":</font>" + data
                .getContent()));
        itemViewHolder.indexText.setText(data.getFloor_id() + "楼");
    }

    @Override
    public int getItemCount() {
        // A reply bean holds one reply, so the list always has exactly one row, whatever data
        // holds.
        return 1;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView infoText;
        public TextView indexText;

        public ItemViewHolder(View contentView) {
            super(contentView);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            indexText = (TextView) contentView.findViewById(R.id.index_text);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
