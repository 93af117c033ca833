/*
 * Shows a grid of downloadable apps in one of two styles, ranking (FROM_RANK) or tool list
 * (FROM_GONGJU), and keeps each cell in step with download progress. The constructor registers a
 * broadcast receiver for download updates. Its callback copies the progress fields into the list
 * entity with the same id, redraws that cell and, once the download finishes, passes the entity
 * back to the download service for installing. Binding sizes each cell from the window width and
 * fills in the texts and icon. In ranking mode it also tints the badge, the lower block and the
 * button from the icon's vibrant color. unregisterReceiver undoes the constructor's registration.
 */
package com.cyrorel.jzsyhz.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.DownButton;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.ExtendStarBar;
import com.cyrorel.jzsyhz.receiver.APKDownBroadcastReceiver;
import com.cyrorel.jzsyhz.service.APKDownService;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.List;

public class MainMainRecyclerGridYouXiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Selects the sizes and styling used in onBindViewHolder; both values make the constructor
     * register the download receiver.
     */
    public static final int FROM_RANK = 0;
    public static final int FROM_GONGJU = 1;
    private OnRecyclerViewItemClickListener listener;
    private LayoutInflater mLayoutInflater;
    /**
     * Read by both the bind step and the receiver callback, which changes entries in place rather
     * than replacing them.
     */
    private List<APKFileEntity> apkFileEntitys;
    private Context context;
    private OnRecyclerChangeItemListener changeItemListener;

    /**
     * Created on the first registerReceiver call and reused on later calls; unregisterReceiver
     * skips everything while it is still null.
     */
    private APKDownBroadcastReceiver apkDownBroadcastReceiver;

    private int fromType;

    public interface OnRecyclerChangeItemListener {
        void onChange(List<APKFileEntity> data);
    }

    public void setOnRecyclerChangeItemListener(OnRecyclerChangeItemListener onRecyclerchangeItemListener) {
        this.changeItemListener = onRecyclerchangeItemListener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public MainMainRecyclerGridYouXiAdapter(Context context, int fromType, List<APKFileEntity> entitys, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
        this.apkFileEntitys = entitys;
        this.fromType = fromType;
        // Only the two known origin types register the receiver; any other value leaves it null,
        // so unregisterReceiver then does nothing.
        switch (this.fromType) {
            case FROM_RANK:
                registerReceiver();
                break;
            case FROM_GONGJU:
                registerReceiver();
                break;
        }
    }

    /**
     * Replaces the list that both the bind step and the receiver read; no notify method is called
     * here.
     */
    public void setData(List<APKFileEntity> apkFileEntitys) {
        this.apkFileEntitys = apkFileEntitys;
    }

    public List<APKFileEntity> getData() {
        return apkFileEntitys;
    }


    /**
     * Holds every view that onBindViewHolder resizes, fills or restyles; ids come from the layout
     * inflated in onCreateViewHolder.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout layout;
        public RelativeLayout colorLayout;
        public TextView badgeText;
        public ExtendImageView leftImg;
        public DownButton downBtn;
        public TextView titleText;
        public TextView typeText;
        public TextView sizeText;
        public ExtendStarBar starsBar;
        public ProgressBar downBar;
        public View dashView;
        public LinearLayout subtitleLayout;

        public ItemViewHolder(View contentView) {
            super(contentView);
            layout = (RelativeLayout) contentView.findViewById(R.id.layout);
            colorLayout = (RelativeLayout) contentView.findViewById(R.id.color_layout);
            badgeText = (TextView) contentView.findViewById(R.id.badge_text);
            leftImg = (ExtendImageView) contentView.findViewById(R.id.left_img);
            downBtn = (DownButton) contentView.findViewById(R.id.down_btn);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            typeText = (TextView) contentView.findViewById(R.id.type_text);
            sizeText = (TextView) contentView.findViewById(R.id.size_text);
            starsBar = (ExtendStarBar) contentView.findViewById(R.id.stars_bar);
            downBar = (ProgressBar) contentView.findViewById(R.id.downprogress_bar);
            dashView = contentView.findViewById(R.id.dash_view);
            subtitleLayout=(LinearLayout)contentView.findViewById(R.id.subtitle_layout);
        }
    }

    @Override
    public int getItemCount() {
        return apkFileEntitys.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * Returning the position makes every row its own view type, so a holder is only recycled for
     * the same position and one holder is created per position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {//创建绑定子布局
        View contentView = mLayoutInflater.inflate(R.layout.main_main_recycler_grid_youxi_item_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Declared final so the click listeners below act on the entity bound at this moment.
        final APKFileEntity apkFileEntity = apkFileEntitys.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, GameInfoActivity.class);

                // The game id travels under the key "id"; the context must be a BaseActivity or
                // the cast throws when the cell is tapped.
                intent.putExtra("id", apkFileEntity.getId());
                ((BaseActivity)context).baseStartActivity(intent);
            }
        });
        final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        // Three cells share the width left after 49 dp of spacing; e.g. a 1080 px window with
        // dp2px(49) = 147 gives (1080 - 147) / 3 = 311 px, and the square icon is 311 * 0.6 = 186
        // px.
        int width = (DensityUtils.getWindowsWidth(context) - DensityUtils.dp2px(context, 49)) / 3;
        int imgHeight = (int) (width * 0.6);
        int color_layout_height = DensityUtils.dp2px(context, 122) + imgHeight;

        // Ranking cells leave 84 dp instead of 122 dp under the icon; with dp2px(84) = 252 and the
        // 186 px icon the cell is 438 px tall.
        if (fromType == FROM_RANK) {
            color_layout_height = DensityUtils.dp2px(context, 84) + imgHeight;
        }
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, color_layout_height);
        itemViewHolder.layout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams imgLayoutParams = new LinearLayout.LayoutParams(imgHeight, imgHeight);
        // Only tool mode puts a 10 dp margin on every side of the icon.
        if (fromType != FROM_RANK) {
            imgLayoutParams.setMargins(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
        }
        itemViewHolder.leftImg.setLayoutParams(imgLayoutParams);

        RelativeLayout.LayoutParams imgColorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, color_layout_height);
        if (fromType == FROM_RANK) {
            // A nonzero rank index shortens the colored block in steps of a ninth of the icon
            // height; with a 186 px icon, bili = 186 / 3 / 3 = 20 and rank 3 removes 62 + 60 = 122
            // px, leaving 438 - 122 = 316 px. Rank 0 keeps the full cell height.
            if (apkFileEntity.getRankIndex() != 0) {
                int bili = imgHeight / 3 / 3;
                int heights = imgHeight / 3 + (bili * apkFileEntity.getRankIndex());
                int colorLayoutHeight = color_layout_height - heights;
                imgColorLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, colorLayoutHeight);
            }
        }
        // Aligning to the parent bottom anchors the shortened block low, so a larger rank index
        // exposes more of the cell background above it.
        imgColorLayoutParams.setMargins(2, 2, 2, 2);
        imgColorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        itemViewHolder.colorLayout.setLayoutParams(imgColorLayoutParams);

        GlideUtils.getIstance(context).loadImage(apkFileEntity.getImage(), itemViewHolder.leftImg);

        // The badge text is set in both modes; tool mode hides the badge further down.
        itemViewHolder.badgeText.setText(apkFileEntity.getRankIndex() + "");
        itemViewHolder.titleText.setText(apkFileEntity.getTitle() + "v" + apkFileEntity.getVer());
        itemViewHolder.typeText.setText(apkFileEntity.getCat_name());
        itemViewHolder.sizeText.setText(apkFileEntity.getSize() + "M");
        itemViewHolder.starsBar.setStarMark(AppGlobal.getIstance(context).getScore(apkFileEntity.getScore()));
        // Progress is a whole percentage of bytes done; e.g. 30 of 120 gives 0.25 * 100 = 25.
        itemViewHolder.downBar.setProgress(((int) (((double) apkFileEntity.getCurrentLength() / (double) apkFileEntity.getTotalLength()) * 1.0 * 100)));
        itemViewHolder.downBtn.showGrid(apkFileEntity);
        itemViewHolder.downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startService chooses the service action from the entity's current operation
                // state.
                startService(apkFileEntity);
            }
        });

        if (fromType == FROM_RANK) {//排行榜
            itemViewHolder.layout.setBackgroundColor(context.getResources().getColor(R.color.white));

            itemViewHolder.subtitleLayout.setVisibility(View.GONE);
            itemViewHolder.badgeText.setVisibility(View.VISIBLE);

            String img = apkFileEntity.getImage();
            // A relative image path gets the base URL prefixed and stored back into the entity, so
            // the next bind finds http(s) and leaves it as is.
            if (img.contains("http://") || img.contains("https://")) {

            } else {
                apkFileEntity.setImage(HttpHelp.BASE_URL + apkFileEntity.getImage());
            }
            // The bitmap is fetched with the application context, and the Palette is built
            // asynchronously from it; the colors are applied in the callback, not during this
            // bind.
            Glide.with(context.getApplicationContext())
                    .load(apkFileEntity.getImage())
                    .asBitmap()
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                            Palette.Builder builder = Palette.from(bitmap);
                            builder.generate(new Palette.PaletteAsyncListener() {
                                @Override
                                public void onGenerated(Palette palette) {
                                    Palette.Swatch swatch = palette.getVibrantSwatch();
                                    // Without a vibrant swatch the three views fall back to
                                    // colorPrimary; both branches style the same views alike and
                                    // only the color source differs.
                                    if(swatch == null) {
                                        DensityUtils.setBackground(context, itemViewHolder.badgeText, 0, itemViewHolder.badgeText.getLayoutParams().height / 2, 0, R.color.colorPrimary);
                                        DensityUtils.setBackground(context, itemViewHolder.colorLayout, 0, DensityUtils.dp2px(context,4), 0, R.color.colorPrimary);
                                        // Alpha 200 out of 255 leaves the colored block slightly
                                        // see-through.
                                        itemViewHolder.colorLayout.getBackground().setAlpha(200);
                                        DensityUtils.setBackground(context,itemViewHolder.downBtn,0,itemViewHolder.downBtn.getLayoutParams().height/2,0,R.color.colorPrimary);
                                        itemViewHolder.downBtn.setTextColor(context.getResources().getColor(R.color.white));
                                    }else{
                                        DensityUtils.setBackgroundInt(context, itemViewHolder.badgeText, 0, itemViewHolder.badgeText.getLayoutParams().height / 2, 0, swatch.getRgb());
                                        DensityUtils.setBackgroundInt(context, itemViewHolder.colorLayout, 0,DensityUtils.dp2px(context,4), 0, swatch.getRgb());
                                        itemViewHolder.colorLayout.getBackground().setAlpha(200);
                                        DensityUtils.setBackgroundInt(context, itemViewHolder.downBtn, 0, itemViewHolder.downBtn.getLayoutParams().height / 2, 0, swatch.getRgb());
                                        itemViewHolder.downBtn.setTextColor(context.getResources().getColor(R.color.white));
                                    }
                                }
                            });
                        }
                    });
        } else {
            // Tool mode uses fixed drawables and colors instead of icon-derived ones, shows the
            // subtitle row and hides the rank badge.
            itemViewHolder.layout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.grid_youxi_item_click_bg));

            itemViewHolder.subtitleLayout.setVisibility(View.VISIBLE);
            itemViewHolder.badgeText.setVisibility(View.GONE);

            itemViewHolder.colorLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            itemViewHolder.downBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.yuanjiao_13dp_clear_border_2px_primary_bg));
            itemViewHolder.downBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Sends the entity to the download service as a Parcelable keyed by the APKFileEntity class
     * name.
     */
    public void startService(APKFileEntity apkFileEntity) {
        Intent intent = new Intent(context, APKDownService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(APKFileEntity.class.getName(), apkFileEntity);
        intent.putExtras(bundle);
        // State NO starts a download; any other state is sent as an operation on an existing
        // download.
        if (apkFileEntity.getOperationState() == APKFileEntity.NO) {
            intent.setAction(APKDownService.APKLOAD_ACTION);
        } else {
            intent.setAction(APKDownService.APKOPERATION_ACTION);
        }
        context.startService(intent);
    }

    /**
     * Listens for download progress broadcasts and merges them into the adapter's list.
     */
    public void registerReceiver() {
        AppUtils.logger("========  注册");
        IntentFilter filter = new IntentFilter();
        filter.addAction(APKDownBroadcastReceiver.ACTION_NAME);
        if (apkDownBroadcastReceiver == null) {
            apkDownBroadcastReceiver = new APKDownBroadcastReceiver() {
                @Override
                public void entityReceive(APKFileEntity entity) {
                    // Linear scan by id; the first match is updated and the loop stops, so later
                    // entries with the same id are left unchanged.
                    for (int i = 0; i < apkFileEntitys.size(); i++) {
                        APKFileEntity apkFileEntity = apkFileEntitys.get(i);
                        if (apkFileEntity.getId().equals(entity.getId())) {

                            apkFileEntity.setFilePath(entity.getFilePath());
                            apkFileEntity.setTotalLength(entity.getTotalLength());
                            apkFileEntity.setCurrentLength(entity.getCurrentLength());
                            apkFileEntity.setDownSpeed(entity.getDownSpeed());
                            apkFileEntity.setLoadState(entity.getLoadState());
                            apkFileEntity.setOperationState(entity.getOperationState());
                            apkFileEntity.setCreateTime(entity.getCreateTime());
                            apkFileEntity.setMsg(entity.getMsg());
                            // The cell is redrawn with the copied progress before any install
                            // request goes out.
                            notifyItemChanged(i);

                            // When loading is finished the state becomes INSTALL before
                            // startService, so the service receives that state in the parcel.
                            if (apkFileEntity.getLoadState() == APKFileEntity.FINSH) {
                                apkFileEntity.setOperationState(APKFileEntity.INSTALL);
                                startService(apkFileEntity);
                            }

                            break;
                        }
                    }
                }
            };
        }
        // Each call registers with the context again, reusing the same receiver instance.
        context.registerReceiver(apkDownBroadcastReceiver, filter);
    }

    /**
     * Unregisters only when the receiver exists and fromType is one of the two types the
     * constructor registered for.
     */
    public void unregisterReceiver() {
        AppUtils.logger("========  取消");
        if (apkDownBroadcastReceiver != null) {
            switch (fromType) {
                case FROM_RANK:
                    context.unregisterReceiver(apkDownBroadcastReceiver);
                    break;
                case FROM_GONGJU:
                    context.unregisterReceiver(apkDownBroadcastReceiver);
                    break;
            }
        }
    }
}
