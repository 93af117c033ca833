/*
 * Shows one gift's detail page as a fixed list of four rows: a header with icon, claim progress
 * and a claim button, a contents row, a usage row and a nested list of related gifts. Row type
 * comes only from position, and two of the types share one holder class, so binding checks the
 * type again to pick the texts. The data comes from the GiftInfoEntity and GiftEntity passed in,
 * and rows read it on each bind. Pressing the claim button posts a request; on success the gift is
 * marked claimed and the header row is rebound to show it.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.GiftEntity;
import com.cyrorel.jzsyhz.entity.GiftInfoEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.ui.gameinfo.GiftInfoActivity;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class GiftInfoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Source for the related-gift rows, handed to the nested GiftInfoGiftAdapter.
     */
    private GiftEntity giftEntity;
    /**
     * Source for the header, contents and usage rows, and for the game name passed when a related
     * gift is opened.
     */
    private GiftInfoEntity giftInfoEntity;

    private LayoutInflater mLayoutInflater;
    private OnRecyclerViewItemClickListener listener;

    /**
     * Replaces both entities without notifying, so rows keep their old content until the caller
     * triggers a rebind.
     */
    public void setData(GiftInfoEntity giftInfoEntity, GiftEntity giftEntity) {
        this.giftInfoEntity = giftInfoEntity;
        this.giftEntity = giftEntity;
    }

    public GiftInfoRecyclerAdapter(Context context, GiftInfoEntity giftInfoEntity, GiftEntity giftEntity, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.giftInfoEntity = giftInfoEntity;
        this.giftEntity = giftEntity;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 each get their own type, and any later position falls to the list
        // type; with an item count of 4 that is only position 3.
        if (position == 0)
            return TYPE_GIF;
        else if (position == 1)
            return TYPE_CONTENT;
        else if (position == 2)
            return TYPE_USE;
        else
            return TYPE_GIFLIST;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_GIF:
                contentView = mLayoutInflater.inflate(R.layout.giftinfo_info_recycler_item, parent, false);
                holder = new GiftViewHolder(contentView);
                break;
            case TYPE_CONTENT:
                contentView = mLayoutInflater.inflate(R.layout.giftinfo_html_recycler_item, parent, false);
                holder = new HTMLViewHolder(contentView);
                break;
            // Uses the same layout and holder as the contents row; onBindViewHolder sets the
            // different title, icon and text.
            case TYPE_USE:
                contentView = mLayoutInflater.inflate(R.layout.giftinfo_html_recycler_item, parent, false);
                holder = new HTMLViewHolder(contentView);
                break;
            case TYPE_GIFLIST:
                contentView = mLayoutInflater.inflate(R.layout.giftinfo_list_recycler_item, parent, false);
                holder = new ListViewHolder(contentView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (holder instanceof GiftViewHolder) {
            GiftViewHolder giftViewHolder = (GiftViewHolder) holder;

            GlideUtils.getIstance(context).loadImage(giftInfoEntity.getGift().getImage(), giftViewHolder.icon);
            giftViewHolder.titleText.setText(giftInfoEntity.getGift().getTitle());
            giftViewHolder.subTitleText.setText("已领取" + giftInfoEntity.getGift().getUsed() + "/" + giftInfoEntity.getGift().getTotal());
            // Shows the share still unclaimed: used and total are parsed as integers, divided as
            // doubles and turned into a percent. For example, used "30" of total "120" gives 0.25,
            // 25 after the cast, so the bar shows 75.
            giftViewHolder.countBar.setProgress(100 - (int) (Integer.valueOf(giftInfoEntity.getGift().getUsed()) * 1.0 / (Integer.valueOf(giftInfoEntity.getGift().getTotal()) * 1.0) * 100));

            // Hidden first and then always shown again by showBtn in one of the branches below.
            giftViewHolder.getBtn.setVisibility(View.GONE);
            // Set on every bind so the click uses this bind's position and the current gift id.
            giftViewHolder.getBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getKey(position, giftInfoEntity.getGift().getId());
                }
            });

            // The claimed flag wins over the stock check, so a user who has claimed sees the
            // claimed label even when the gift has run out.
            if (giftInfoEntity.getGift().getIs_used()==1) {
                //已领取
                showBtn(giftViewHolder.getBtn, false, "已领取");
            } else {
                // Compares the used and total values as strings, so "120" and "120" mark the gift
                // as all taken.
                if (giftInfoEntity.getGift().getUsed().equals(giftInfoEntity.getGift().getTotal())){
                    //已领完
                    showBtn(giftViewHolder.getBtn, false, "已领完");
                } else {
                    showBtn(giftViewHolder.getBtn, true, "领取");
                }
            }
        } else if (holder instanceof HTMLViewHolder) {
            HTMLViewHolder htmlViewHolder = (HTMLViewHolder) holder;

            // Contents and usage rows share HTMLViewHolder, so the position's type decides which
            // texts and icon are bound.
            if (getItemViewType(position) == TYPE_CONTENT) {
                htmlViewHolder.titleText.setText("礼包内容");
                htmlViewHolder.line.setVisibility(View.GONE);
                htmlViewHolder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.gift_info_gift_ic));

                // Puts the claim period before the contents, with a blank line between them.
                String timeStr = "领取时间: " + giftInfoEntity.getGift().getStart_time() + " 至 " + giftInfoEntity.getGift().getEnd_time() + "\n\n";
                htmlViewHolder.infoText.setText(timeStr + giftInfoEntity.getGift().getContent());

            } else if (getItemViewType(position) == TYPE_USE) {
                htmlViewHolder.titleText.setText("使用方法");
                htmlViewHolder.line.setVisibility(View.VISIBLE);
                htmlViewHolder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.gift_info_shiyongfangfa_ic));
                // Writes the placeholder into the entity itself, so later binds and other readers
                // of the extract see it, not the empty value.
                if (giftInfoEntity.getGift().getExtract().equals(""))
                    giftInfoEntity.getGift().setExtract("无");
                htmlViewHolder.infoText.setText(giftInfoEntity.getGift().getExtract());
            }
        } else if (holder instanceof ListViewHolder) {
            ListViewHolder listViewHolder = (ListViewHolder) holder;

            listViewHolder.titleText.setText("相关礼包");
            listViewHolder.line.setVisibility(View.VISIBLE);
            listViewHolder.img.setImageDrawable(context.getResources().getDrawable(R.mipmap.gift_info_gifts_ic));
            // Builds the nested adapter only the first time this holder is bound; later binds
            // reuse it and just swap in the current giftEntity.
            if (listViewHolder.giftInfoGiftAdapter == null) {
                listViewHolder.giftInfoGiftAdapter = new GiftInfoGiftAdapter(context, giftEntity, new GiftInfoGiftAdapter.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        //跳转
                        Intent intent = new Intent(context, GiftInfoActivity.class);
                        // The nested list's position indexes giftEntity's list, and that entry's
                        // id opens the next detail screen; the title is the current gift's game
                        // name.
                        intent.putExtra("id", giftEntity.getList().get(position).getId());
                        intent.putExtra("title", giftInfoEntity.getGift().getGame_name());
                        ((BaseActivity) context).baseStartActivity(intent);
                    }
                });
                listViewHolder.recyclerView.setAdapter(listViewHolder.giftInfoGiftAdapter);
            } else {
                listViewHolder.giftInfoGiftAdapter.setData(giftEntity);
                listViewHolder.giftInfoGiftAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Makes the button visible and sets its label, its enabled state and its colors. Enabled gets
     * the primary border and text color; disabled gets the gray border and a gray text color.
     */
    private void showBtn(Button btn, boolean isenable, String titleStr) {
        btn.setVisibility(View.VISIBLE);
        btn.setText(titleStr);
        btn.setEnabled(isenable);
        if (isenable) {
            btn.setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_primary_bg);
            btn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            btn.setBackgroundResource(R.drawable.yuanjiao_13dp_clear_border_2px_gray_bg);
            btn.setTextColor(context.getResources().getColor(R.color.black_aa_Color));
        }
    }

    public final static int TYPE_GIF = 0x01;
    public final static int TYPE_CONTENT = 0x02;
    public final static int TYPE_USE = 0x03;
    public final static int TYPE_GIFLIST = 0x04;

    @Override
    public int getItemCount() {
        // The page always has four rows, whatever the entities hold.
        return 4;
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class GiftViewHolder extends RecyclerView.ViewHolder {
        public ExtendImageView icon;
        public TextView titleText;
        public TextView subTitleText;
        public ProgressBar countBar;
        public TextView infoText;
        public Button getBtn;

        public GiftViewHolder(View contentView) {
            super(contentView);
            icon = (ExtendImageView) contentView.findViewById(R.id.left_img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            subTitleText = (TextView) contentView.findViewById(R.id.subtitle_text);
            countBar = (ProgressBar) contentView.findViewById(R.id.count_bar);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            getBtn = (Button) contentView.findViewById(R.id.get_btn);
        }
    }

    public class HTMLViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView infoText;
        public ExtendImageView img;
        public View line;

        public HTMLViewHolder(View contentView) {
            super(contentView);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            img = (ExtendImageView) contentView.findViewById(R.id.img);
            line = contentView.findViewById(R.id.line);
        }
    }

    public class ListViewHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public ExtendImageView img;
        public RecyclerView recyclerView;
        public View line;
        public GiftInfoGiftAdapter giftInfoGiftAdapter;

        public ListViewHolder(View contentView) {
            super(contentView);
            recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
            // Reads the outer adapter's context, which the inner class can reach because it is not
            // static.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            img = (ExtendImageView) contentView.findViewById(R.id.img);
            line = contentView.findViewById(R.id.line);
        }
    }


    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Claims gift id with a POST that sends it as "lid"; index is the row to refresh once the
     * claim succeeds.
     */
    private void getKey(final int index, String id) {
        Map<String, String> map = new HashMap<>();
        map.put("lid", id);
        HttpHelp.getIstance(context).post("gifts/?mod=getGift", map, new HttpHelpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();
                ((BaseActivity) context).baseShowDialog("正在领取");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                ((BaseActivity) context).baseDismissDialog();
            }

            @Override
            public void onError(Exception ex, String content, int id) {
                super.onError(ex, content, id);
                // Errors and failures both show the text the callback supplies as a toast, and the
                // row stays as it was.
                AppUtils.toast(context, content);
            }

            @Override
            public void onFailure(String content, int id) {
                super.onFailure(content, id);
                AppUtils.toast(context, content);
            }

            @Override
            public void onSuccess(String obj, int id) {
                super.onSuccess(obj, id);

                // Marks the gift claimed on the local entity only, with no data read from the
                // response; rebinding this row then shows the disabled claimed button.
                giftInfoEntity.getGift().setIs_used(1);
                notifyItemChanged(index);
            }
        });
    }

}
