/*
 * Lists gift packs from the list inside a GiftEntity in one of three modes fixed at construction:
 * TYPE_ALL, TYPE_USER or TYPE_GAME. Each bind fills the title, the claimed/total count, a
 * remaining-share progress bar and the description, then lets the mode decide the rest. The icon
 * is shown except in TYPE_GAME. TYPE_USER gets a disabled button plus the key with a copy button;
 * the other modes get a button whose state follows the item's claim flag and counts. Tapping a row
 * opens GiftInfoActivity, and tapping an enabled button runs getKey, which either sends the user
 * to login or posts a claim. On success the claim marks the item, rebinds it and opens
 * UserGiftActivity. The context must be a BaseActivity.
 */
package com.cyrorel.jzsyhz.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.entity.GiftItemEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.ui.gameinfo.GiftInfoActivity;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserGiftActivity;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class UserGiftRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    private GiftEntity giftEntity;
    private OnRecyclerViewItemClickListener listener;
    /**
     * Mode selector compared against the TYPE_ constants in onBindViewHolder; it is set once in
     * the constructor and has no setter.
     */
    int type;
    public static final int TYPE_ALL = 0, TYPE_USER = 1, TYPE_GAME = 2;

    /**
     * Replaces the backing entity without notifying the adapter, so the caller has to refresh it
     * afterward.
     */
    public void setData(GiftEntity giftEntity) {
        this.giftEntity = giftEntity;
    }

    public UserGiftRecyclerAdapter(Context context, GiftEntity giftEntity, int type, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.giftEntity = giftEntity;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.type = type;
    }

    /**
     * Each position gets its own view type, so holders are not shared between positions; the type
     * is not read when holders are created.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.user_gift_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        GiftItemEntity entity = giftEntity.getList().get(position);

        // The detail screen receives the gift id as "id" and the game name as "title" through the
        // intent extras.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GiftInfoActivity.class);
                intent.putExtra("id", entity.getId());
                intent.putExtra("title", entity.getGame_name());
                ((BaseActivity) context).baseStartActivity(intent);
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        itemViewHolder.titleText.setText(entity.getGame_name() + ":" + entity.getTitle());
        itemViewHolder.subTitleText.setText("已领取" + entity.getUsed() + "/" + entity.getTotal());
        // The bar shows the unclaimed share as a percentage: with 30 used of 120, 30.0 / 120.0 *
        // 100 = 25, cast to int, so the progress is 100 - 25 = 75.
        itemViewHolder.countBar.setProgress(100 - (int) (Integer.valueOf(entity.getUsed()) * 1.0 / (Integer.valueOf(entity.getTotal()) * 1.0) * 100));
        itemViewHolder.infoText.setText(entity.getContent());
        itemViewHolder.getBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getKey(position, entity);
            }
        });
        // The icon and the key area are hidden first and shown again only for the matching mode,
        // so a rebind of the same row always starts from a known visibility.
        itemViewHolder.icon.setVisibility(View.GONE);
        if (type != TYPE_GAME) {
            itemViewHolder.icon.setVisibility(View.VISIBLE);
            GlideUtils.getIstance(context).loadImage(entity.getImage(), itemViewHolder.icon);
        }
        itemViewHolder.getLayout.setVisibility(View.GONE);
        itemViewHolder.getBtn.setVisibility(View.GONE);

        // In TYPE_USER the button is always disabled with the claimed label, whatever the item's
        // flags, and the key row with its copy button is revealed.
        if (type == TYPE_USER) {
            itemViewHolder.getBtn.setVisibility(View.VISIBLE);
            showBtn(itemViewHolder.getBtn, false, "已领取");
            itemViewHolder.keyText.setText(entity.getCdkey());
            itemViewHolder.copyBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the key of the entity captured when this row was bound.
                    AppGlobal.getIstance(context).copyText(entity.getCdkey());
                }
            });
            itemViewHolder.getLayout.setVisibility(View.VISIBLE);
        } else {
            // The checks run in order. A set claim flag wins; then used equal to total marks the
            // pack as exhausted, for example 50 and 50; only otherwise is the button enabled.
            // equals compares the two values as objects, so they must match in type and content.
            if (entity.getIs_used() == 1) {
                showBtn(itemViewHolder.getBtn, false, "已领取");
            } else {
                if (entity.getUsed().equals(entity.getTotal())) {
                    showBtn(itemViewHolder.getBtn, false, "已领完");
                } else {
                    showBtn(itemViewHolder.getBtn, true, "领取");
                }
            }
        }


    }

    /**
     * Shows the button with the given text and sets both its enabled state and its look: primary
     * border and text color when enabled, gray otherwise. A disabled button delivers no clicks, so
     * getKey is reached only from buttons passed true here.
     */
    private void showBtn(Button view, boolean isEffectivity, String titleStr) {
        view.setVisibility(View.VISIBLE);
        view.setText(titleStr);
        view.setEnabled(isEffectivity);
        if (isEffectivity) {
            view.setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_primary_bg);
            view.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            view.setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_gray_bg);
            view.setTextColor(context.getResources().getColor(R.color.black_aa_Color));

        }
    }


    @Override
    public int getItemCount() {
        return giftEntity.getList().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExtendImageView icon;
        public TextView titleText, subTitleText, infoText, keyText;
        public ProgressBar countBar;
        public Button getBtn, copyBtn;
        public LinearLayout getLayout;


        public ItemViewHolder(View contentView) {
            super(contentView);
            icon = (ExtendImageView) contentView.findViewById(R.id.left_img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            subTitleText = (TextView) contentView.findViewById(R.id.subtitle_text);
            countBar = (ProgressBar) contentView.findViewById(R.id.count_bar);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            getBtn = (Button) contentView.findViewById(R.id.get_btn);
            getLayout = (LinearLayout) contentView.findViewById(R.id.get_layout);
            keyText = (TextView) contentView.findViewById(R.id.key_text);
            copyBtn = (Button) contentView.findViewById(R.id.copy_btn);
        }
    }


    public interface OnRecyclerViewItemClickListener {

        void onItemClick(int position);

    }

    /**
     * Nothing is sent when the user is not logged in; the login screen opens instead and the item
     * keeps its current state.
     */
    private void getKey(final int index, GiftItemEntity entity) {
        if (!AppGlobal.getIstance(context).isLogin()) {
            ((BaseActivity) context).baseStartActivity(LoginActivity.class);
        } else {
            Map<String, String> params = new HashMap<>();
            // The gift id is sent under the key "lid".
            params.put("lid", entity.getId());
            HttpHelp.getIstance(context).post("gifts/?mod=getGift", params, new HttpHelpCallback<String>() {
                @Override
                public void onStart() {
                    super.onStart();
                    ((BaseActivity) context).baseShowDialog("正在领取");
                }

                // The dialog opened in onStart is dismissed here rather than in each result
                // callback, so errors and failures only add a toast.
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
                    // Setting the claim flag and rebinding just this row sends it through the
                    // first branch of the non-user check, so its button turns into the disabled
                    // claimed state. index is the position captured when the button was bound.
                    giftEntity.getList().get(index).setIs_used(1);
                    notifyItemChanged(index);
                    // open the user's gift list on its second tab
                    Intent toInfoIntent = new Intent(context, UserGiftActivity.class);
                    toInfoIntent.putExtra("defaultindex", 1);
                    ((BaseActivity) context).baseStartActivity(toInfoIntent);

                }
            });
        }

    }

}
