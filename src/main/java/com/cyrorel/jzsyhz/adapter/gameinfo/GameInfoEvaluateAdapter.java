/*
 * Feeds a RecyclerView with a game's comments. The rows are a title row, then comment rows, and,
 * when a hot list is given, the hot comments come first with a second title row between them and
 * the latest ones. getItemViewType, onBindViewHolder and getItemCount all work out the same
 * position layout from the sizes of hotdata and data, so they must stay in step. Each comment row
 * shows author, time, floor, text, like count and an optional nested reply. Tapping the like area
 * posts through zan, which on success updates like state in both lists through forZan and rebinds
 * every row.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.GameEvaluateEntiy;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class GameInfoEvaluateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_TITLE = 1;
    public static final int TYPE_CONTENT = 2;

    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * Latest comments; must not be null, since getItemCount and binding read its list without a
     * check.
     */
    private GameEvaluateEntiy data;
    /**
     * Hot comments shown above the latest ones; null means there is no hot section and only one
     * title row.
     */
    private GameEvaluateEntiy hotdata;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Replaces both lists without notifying; the caller has to call notifyDataSetChanged
     * afterwards for the rows to change.
     */
    public void setData(GameEvaluateEntiy data, GameEvaluateEntiy hotdata) {
        this.data = data;
        this.hotdata = hotdata;
    }

    public GameInfoEvaluateAdapter(Context context, GameEvaluateEntiy data, GameEvaluateEntiy hotdata,
                                   OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.hotdata = hotdata;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        int type = TYPE_CONTENT;
        if (hotdata == null) {
            if (position == 0) {
                type = TYPE_TITLE;
            }
        } else {
            // With a hot section, the second title comes right after the hot rows: with 3 hot
            // comments the titles are at positions 0 and 4.
            if (position == 0 || position == hotdata.getList().size() + 1) {
                type = TYPE_TITLE;
            }
        }
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_TITLE:
                contentView = mLayoutInflater.inflate(R.layout.gameinfo_evaluate_title_recycler_item, parent,
                        false);
                holder = new TitleViewHolder(contentView);
                break;
            case TYPE_CONTENT:
                contentView = mLayoutInflater.inflate(R.layout.gameinfo_evaluate_recycler_item, parent,
                        false);
                holder = new ItemViewHolder(contentView);
                break;
        }
        return holder;
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The type is worked out again from the position rather than read from the holder, so it
        // follows the same rules as getItemViewType.
        int type = getItemViewType(position);
        switch (type) {
            case TYPE_TITLE:
                TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
                if (hotdata == null) {
                    if (position == 0) {
                        titleViewHolder.titleText.setText("最新评论");
                    }
                } else {
                    if (position == 0) {
                        titleViewHolder.titleText.setText("最热评论");
                    } else if (position == hotdata.getList().size() + 1) {
                        titleViewHolder.titleText.setText("最新评论");
                    }
                }
                break;
            case TYPE_CONTENT:
                final GameEvaluateEntiy.ListBean entity;
                if (hotdata == null) {
                    // Position 0 is the title, so row p maps to latest index p - 1.
                    entity = data.getList().get(position - 1);
                } else {
                    if (position <= hotdata.getList().size()) {
                        entity = hotdata.getList().get(position - 1);
                    } else {
                        // Skips both title rows and all hot rows: with 3 hot comments, position 5
                        // maps to latest index 5 - 2 - 3 = 0.
                        entity = data.getList().get(position - 2 - hotdata.getList().size());
                    }
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onItemClick(position);
                    }
                });
                ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                GlideUtils.getIstance(context).loadImage(entity.getImage(), itemViewHolder.userImg,
                        R.mipmap.ic_user_icon_default, R.mipmap.ic_user_icon_default);
                itemViewHolder.nameText.setText(entity.getUser_name());
                // The add time is parsed with this pattern into a Unix time and then formatted
                // again by unixToTimeStr.
                itemViewHolder.timeText.setText(DensityUtils.unixToTimeStr(DensityUtils.timeStrToUnix(entity
                        .getAdd_time(), "yyyy-MM-dd HH:mm:ss")));
                itemViewHolder.indexText.setText(entity.getFloor_id() + "楼");
                if (entity.getReply() == null) {
                    itemViewHolder.infoText.setText(entity.getContent());
                } else {
                    // A reply puts the replied user's name in a coloured font tag before the text,
                    // and Html.fromHtml turns that into styled text.
                    itemViewHolder.infoText.setText(Html.fromHtml("回复:<font color='#406599'>@" + entity.getReply()
                            .getUser_name() + ":</font>" + entity.getContent()));
                }
                itemViewHolder.zanText.setText(String.valueOf(entity.getAgree()));
                // is_agree 0 means the current user has not liked the comment; any other value
                // shows the box and the count as selected.
                if (entity.getIs_agree() == 0) {
                    itemViewHolder.zanBox.setChecked(false);
                    itemViewHolder.zanText.setSelected(false);
                } else {
                    itemViewHolder.zanBox.setChecked(true);
                    itemViewHolder.zanText.setSelected(true);
                }
                // agree is a numeric string; a count of exactly "0" hides the number.
                if (entity.getAgree().equals("0")) {
                    itemViewHolder.zanText.setVisibility(View.GONE);
                } else {
                    itemViewHolder.zanText.setVisibility(View.VISIBLE);
                }
                // The checked state is captured when the row is bound; it stays correct only
                // because a successful like rebinds every row through notifyDataSetChanged.
                final boolean zanIsCheck = itemViewHolder.zanBox.isChecked();
                itemViewHolder.zanLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Liking needs a logged-in user; otherwise the login screen is opened,
                        // which needs context to be a BaseActivity.
                        if (AppGlobal.getIstance(context).isLogin()) {
                            // The captured state picks the action: a liked comment is unliked,
                            // otherwise it is liked, and the same flag tells forZan which way to
                            // move the count.
                            if (zanIsCheck) {
                                zan("comment?mod=cancelLike", entity.getId(), zanIsCheck, position);
                            } else {
                                zan("comment?mod=addLike", entity.getId(), zanIsCheck, position);
                            }
                        } else {
                            ((BaseActivity) context).baseStartActivity(LoginActivity.class);
                        }
                    }
                });
                if (entity.getReply() != null) {
                    // The nested reply adapter is created once per holder and then reused with new
                    // data when the holder is recycled for another comment.
                    if (itemViewHolder.gameInfoEvaluateReplyAdapter == null) {
                        itemViewHolder.gameInfoEvaluateReplyAdapter = new GameInfoEvaluateReplyAdapter(context,
                                entity.getReply(), new GameInfoEvaluateReplyAdapter.OnRecyclerViewItemClickListener() {
                            @Override
                            public void onItemClick(int position) {

                            }
                        });
                        itemViewHolder.recyclerView.setAdapter(itemViewHolder.gameInfoEvaluateReplyAdapter);
                    } else {
                        itemViewHolder.gameInfoEvaluateReplyAdapter.setData(entity.getReply());
                        itemViewHolder.gameInfoEvaluateReplyAdapter.notifyDataSetChanged();
                    }
                    itemViewHolder.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // Hiding the list stops a recycled holder from showing a reply left over from
                    // an earlier comment.
                    itemViewHolder.recyclerView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemCount() {
        // One title plus the latest rows, or two titles plus both lists: 3 hot and 5 latest
        // comments give 5 + 1 + 1 + 3 = 10 rows.
        return hotdata == null ? data.getList().size() + 1 : data.getList().size() + 1 + 1 + hotdata.getList()
                .size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;

        public TitleViewHolder(View contentView) {
            super(contentView);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
        }
    }

    /**
     * Inner class because the constructor uses the adapter's context to give the nested reply list
     * a vertical LinearLayoutManager.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ExtendImageView userImg;
        public TextView nameText;
        public TextView infoText;
        public TextView timeText;
        public TextView zanText;
        public CheckBox zanBox;
        public TextView indexText;
        public LinearLayout zanLayout;
        public RecyclerView recyclerView;
        /**
         * Set by onBindViewHolder the first time this holder shows a comment that has a reply.
         */
        public GameInfoEvaluateReplyAdapter gameInfoEvaluateReplyAdapter;

        public ItemViewHolder(View contentView) {
            super(contentView);
            userImg = (ExtendImageView) contentView.findViewById(R.id.user_img);
            nameText = (TextView) contentView.findViewById(R.id.name_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            timeText = (TextView) contentView.findViewById(R.id.time_text);
            zanText = (TextView) contentView.findViewById(R.id.zan_text);
            zanBox = (CheckBox) contentView.findViewById(R.id.zan_box);
            indexText = (TextView) contentView.findViewById(R.id.index_text);
            zanLayout = (LinearLayout) contentView.findViewById(R.id.zan_layout);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        }
    }

    /**
     * Posts the comment id as cid to the given action path. It shows the activity's dialog from
     * start to end and toasts the message on error or failure. isCheck is the like state before
     * the tap.
     */
    private void zan(String action, final String cid, final boolean isCheck, final int position) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        HttpHelp.getIstance(context).post(action, params, new HttpHelpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) context).baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                ((BaseActivity) context).baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                AppUtils.toast(context, msg);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(String obj, int id) {
                super.onSuccess(obj, id);
                // Both lists are updated because the same comment id can appear in the hot and the
                // latest sections, so every row is bound again. hotdata may be null, which forZan
                // skips.
                forZan(hotdata, cid, isCheck);
                forZan(data, cid, isCheck);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Flips like state for every entry whose id equals cid and moves agree by one, parsing it as
     * an integer: unliking "5" stores "4" with is_agree 0, and liking stores "6" with is_agree 1.
     * A count that is not a number throws NumberFormatException.
     */
    private void forZan(GameEvaluateEntiy entity, String cid, boolean isCheck) {
        if (entity != null) {
            for (GameEvaluateEntiy.ListBean evaluateEntiyBean : entity.getList()) {
                if (evaluateEntiyBean.getId().equals(cid)) {
                    if (isCheck) {
                        evaluateEntiyBean.setIs_agree(0);
                        evaluateEntiyBean.setAgree(String.valueOf(Integer.valueOf(evaluateEntiyBean
                                .getAgree()) - 1));
                    } else {
                        evaluateEntiyBean.setIs_agree(1);
                        evaluateEntiyBean.setAgree(String.valueOf(Integer.valueOf(evaluateEntiyBean
                                .getAgree()) + 1));
                    }
                }
            }
        }
    }

    /**
     * Receives the adapter position of a tapped comment row; title rows get no click listener.
     */
    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }
}
