/*
 * Binds a list of APK download entities to rows, showing title, version, category, size, score,
 * download count and download progress, with the visible controls chosen by the list source type
 * fixed at construction. For three of the source types it registers a download broadcast receiver.
 * That receiver finds the matching entity by id, copies the new download state into it, refreshes
 * that row, and sends a finished download back to the download service for installing. Row buttons
 * start the service, delete the package, or cancel a favorite over HTTP. Deleting a package, or a
 * successful cancel, removes the row and tells the change listener.
 */
package com.cyrorel.jzsyhz.adapter.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.dbmanage.APKDBManage;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.DownButton;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.ExtendStarBar;
import com.cyrorel.jzsyhz.receiver.APKDownBroadcastReceiver;
import com.cyrorel.jzsyhz.service.APKDownService;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainMainRecyclerYouXiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 列表来源类型，决定条目显示哪些控件
    public static final int FROM_MAIN = 0;
    public static final int FROM_MANAGE = 1;
    public static final int FROM_COLLECT = 2;
    public static final int FROM_RECORD = 3;
    public static final int FROM_SELECT = 4;
    private Context context;
    /**
     * Fixed at construction. It decides whether the receiver is registered and which optional
     * views each row shows.
     */
    private int fromType;
    private LayoutInflater mLayoutInflater;
    /**
     * Held by reference, not copied. removeItem and the receiver change this list in place, so the
     * caller's list sees the same removals and updates.
     */
    private List<APKFileEntity> apkFileEntitys;
    private OnRecyclerViewItemClickListener listener;
    private OnRecyclerChangeItemListener changeItemListener;
    /**
     * Created on the first registerReceiver call. It stays null for FROM_COLLECT and FROM_RECORD,
     * because the constructor registers only for the other three types.
     */
    private APKDownBroadcastReceiver apkDownBroadcastReceiver;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Called by removeItem after a row is gone, with the already shortened list.
     */
    public interface OnRecyclerChangeItemListener {
        void onChange(List<APKFileEntity> list);
    }

    public void setOnRecyclerChangeItemListener(OnRecyclerChangeItemListener changeItemListener) {
        this.changeItemListener = changeItemListener;
    }

    public MainMainRecyclerYouXiAdapter(Context context, int fromType, List<APKFileEntity> apkFileEntitys, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;

        this.apkFileEntitys = apkFileEntitys;
        this.fromType = fromType;
        // Only FROM_MAIN, FROM_MANAGE and FROM_SELECT register here, the same three types that
        // unregisterReceiver handles. For these types the owner has to call unregisterReceiver
        // when it is done with the adapter.
        switch (this.fromType) {
            case MainMainRecyclerYouXiAdapter.FROM_MAIN:
                registerReceiver();
                break;
            case MainMainRecyclerYouXiAdapter.FROM_MANAGE:
                registerReceiver();
                break;
            case MainMainRecyclerYouXiAdapter.FROM_SELECT:
                registerReceiver();
                break;
        }
    }

    /**
     * Replaces the list reference without notifying, so the caller must call a notify method
     * afterwards. The receiver reads this field on each broadcast, so it searches the new list.
     */
    public void setData(List<APKFileEntity> apkFileEntitys) {
        this.apkFileEntitys = apkFileEntitys;
    }

    public List<APKFileEntity> getData() {
        return this.apkFileEntitys;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, or this throws a NullPointerException.
        return apkFileEntitys.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView hands a holder back only to the
        // same position. onCreateViewHolder ignores the type and always inflates the same layout.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.main_main_recycler_youxi_item_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final APKFileEntity apkFileEntity = apkFileEntitys.get(position);
        // Tapping the row opens the detail screen with the entity id. The context must be a
        // BaseActivity, or the cast throws ClassCastException.
        holder1.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, GameInfoActivity.class);
                it.putExtra("id", apkFileEntity.getId());
                ((BaseActivity) context).baseStartActivity(it);
            }
        });
        final ItemViewHolder holder = (ItemViewHolder) holder1;
        GlideUtils.getIstance(context).loadImage(apkFileEntity.getImage(), holder.leftImg);
        // Title and version are joined with a literal "v", e.g. title "Foo" and version "1.2" give
        // "Foov1.2". Size gets a plain "M" suffix.
        holder.titleText.setText(apkFileEntity.getTitle() + "v" + apkFileEntity.getVer());
        holder.infoText.setText(apkFileEntity.getApp_description());
        holder.typeText.setText(apkFileEntity.getCat_name());
        holder.sizeText.setText(apkFileEntity.getSize() + "M");
        DensityUtils.setBackground(context, holder.sizeText, 0, DensityUtils.dp2px(context, 18) / 2, 0, R.color.evaluate_newtitle_color);
        DensityUtils.setBackground(context, holder.typeText, 0, DensityUtils.dp2px(context, 18) / 2, 0, R.color.evaluate_hottitle_color);
        holder.starsBar.setStarMark(AppGlobal.getIstance(context).getScore(apkFileEntity.getScore()));
        holder.starsBar1.setStarMark(AppGlobal.getIstance(context).getScore(apkFileEntity.getScore()));
        // Shows, for example, " | 120次下载" when the download click count is 120.
        holder.downcountText.setText(" | " + apkFileEntity.getDown_click() + "次下载");

        // The downloaded amount is shown in orange, followed by "/" and the total. Both are
        // formatted by fileSizeToString.
        holder.downSizeText.setText(Html.fromHtml("<font color='#F4741E'>" + DensityUtils.fileSizeToString(apkFileEntity.getCurrentLength()) + "</font>/" + DensityUtils.fileSizeToString(apkFileEntity.getTotalLength())));
        // Live speed in the primary color appears only in the DOWNLOAD state. Every other state
        // shows a formatted zero speed in grey.
        if (apkFileEntity.getLoadState() == APKFileEntity.DOWNLOAD) {
            holder.downSpeedText.setText(DensityUtils.fileSizeToString(apkFileEntity.getDownSpeed()) + "/S");
            holder.downSpeedText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.downSpeedText.setText(DensityUtils.fileSizeToString(0.00f) + "/S");
            holder.downSpeedText.setTextColor(context.getResources().getColor(R.color.black_aa_Color));
        }
        // Percent is current divided by total, times 100, truncated to int. For example 25 of 100
        // gives 25, and 1 of 3 gives 33.33, which becomes 33.
        holder.downBar.setProgress((int) ((apkFileEntity.getCurrentLength() * 1.0 / apkFileEntity.getTotalLength() * 1.0) * 100));
        // The button draws itself from the entity. A click passes the entity unchanged to
        // startService, which picks the service action from its current operation state.
        holder.downBtn.show(apkFileEntity);
        holder.downBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startService(apkFileEntity);
            }
        });
        holder.delectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DELECT is set before startService so the service receives the operation action
                // rather than the load action. After that the database row is deleted and the row
                // is removed from the list.
                apkFileEntity.setOperationState(APKFileEntity.DELECT);
                startService(apkFileEntity);
                APKDBManage.getIstance(context).deleteItem(apkFileEntity);
                // Uses the position captured at bind time. removeItem calls notifyDataSetChanged,
                // which rebinds every visible row, so the listeners capture fresh positions.
                removeItem(position);
                AppUtils.toast(context, "安装包已删除");
            }
        });
        // Always checked, because this box only appears on the favorites list. A click asks the
        // server to cancel the favorite.
        holder.collectBox.setChecked(true);
        holder.collectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCollect(position, apkFileEntity.getId());
            }
        });

        // Every optional view is hidden first, then the switch shows only what the source type
        // needs. A holder is rebound at the same position after notifyItemChanged, possibly with a
        // new load state, and without this reset a stale info or download row could stay visible.
        // A fromType outside the five constants leaves all of them hidden.
        holder.starsBar1.setVisibility(View.GONE);
        holder.infoText.setVisibility(View.GONE);
        holder.delectBtn.setVisibility(View.GONE);
        holder.downLayout.setVisibility(View.GONE);
        holder.infoLayout.setVisibility(View.GONE);
        holder.collectBox.setVisibility(View.GONE);
        holder.downBtn.setVisibility(View.GONE);
        holder.rightArrowImg.setVisibility(View.GONE);
        holder.contentLayout.setVisibility(View.GONE);
        holder.dashView.setVisibility(View.GONE);
        switch (fromType) {
            case MainMainRecyclerYouXiAdapter.FROM_MAIN:
                holder.infoText.setVisibility(View.VISIBLE);
                holder.downBtn.setVisibility(View.VISIBLE);

                // NORMAL or FINSH shows the info row. Any other load state shows the download
                // progress row instead.
                if (apkFileEntity.getLoadState() == APKFileEntity.NORMAL || apkFileEntity.getLoadState() == APKFileEntity.FINSH) {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.downLayout.setVisibility(View.VISIBLE);
                }
                // The content area appears only when the description is non-empty. The description
                // must be non-null, or this throws a NullPointerException.
                if (apkFileEntity.getApp_description().length() != 0) {
                    holder.contentLayout.setVisibility(View.VISIBLE);
                }
                break;
            case MainMainRecyclerYouXiAdapter.FROM_MANAGE:
                holder.starsBar1.setVisibility(View.VISIBLE);
                holder.downBtn.setVisibility(View.VISIBLE);
                holder.delectBtn.setVisibility(View.VISIBLE);
                if (apkFileEntity.getLoadState() == APKFileEntity.NORMAL || apkFileEntity.getLoadState() == APKFileEntity.FINSH) {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.downLayout.setVisibility(View.VISIBLE);
                }
                // Unlike main and select, the manage list shows the content area even when the
                // description is empty.
                holder.contentLayout.setVisibility(View.VISIBLE);
                break;
            // The favorites list shows the checkbox, the info row and the dash view, with no
            // download button.
            case MainMainRecyclerYouXiAdapter.FROM_COLLECT:
                holder.collectBox.setVisibility(View.VISIBLE);
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.dashView.setVisibility(View.VISIBLE);
                break;
            // The record list shows only the info row and the right arrow.
            case MainMainRecyclerYouXiAdapter.FROM_RECORD:
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.rightArrowImg.setVisibility(View.VISIBLE);
                break;
            case MainMainRecyclerYouXiAdapter.FROM_SELECT:
                holder.infoText.setVisibility(View.VISIBLE);
                holder.downBtn.setVisibility(View.VISIBLE);

                if (apkFileEntity.getLoadState() == APKFileEntity.NORMAL || apkFileEntity.getLoadState() == APKFileEntity.FINSH) {
                    holder.infoLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.downLayout.setVisibility(View.VISIBLE);
                }
                if (apkFileEntity.getApp_description().length() != 0) {
                    holder.contentLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Looks up all row views once per holder. The ids and cast types must match the item layout.
     * Views not needed by the current source type stay in the layout and are only hidden.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExtendImageView leftImg;
        public DownButton downBtn;
        public TextView titleText;
        public LinearLayout contentLayout;
        public TextView infoText;
        public TextView typeText;
        public TextView sizeText;
        public ExtendStarBar starsBar;
        public ExtendStarBar starsBar1;
        public TextView downcountText;
        public TextView downSizeText;
        public TextView downSpeedText;
        public ProgressBar downBar;

        public LinearLayout infoLayout;
        public LinearLayout downLayout;
        public CheckBox collectBox;
        public Button delectBtn;
        public ExtendImageView rightArrowImg;
        public LinearLayout dashView;

        public ItemViewHolder(View contentView) {
            super(contentView);
            leftImg = (ExtendImageView) contentView.findViewById(R.id.left_img);
            downBtn = (DownButton) contentView.findViewById(R.id.down_btn);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            contentLayout = (LinearLayout) contentView.findViewById(R.id.content_layout);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            typeText = (TextView) contentView.findViewById(R.id.type_text);
            sizeText = (TextView) contentView.findViewById(R.id.size_text);
            starsBar = (ExtendStarBar) contentView.findViewById(R.id.stars_bar);
            starsBar1 = (ExtendStarBar) contentView.findViewById(R.id.stars_bar1);
            downcountText = (TextView) contentView.findViewById(R.id.downcount_text);
            downSizeText = (TextView) contentView.findViewById(R.id.down_size_text);
            downSpeedText = (TextView) contentView.findViewById(R.id.down_speed_text);
            downBar = (ProgressBar) contentView.findViewById(R.id.downprogress_bar);

            infoLayout = (LinearLayout) contentView.findViewById(R.id.info_layout);
            downLayout = (LinearLayout) contentView.findViewById(R.id.down_layout);
            collectBox = (CheckBox) contentView.findViewById(R.id.collect_box);
            delectBtn = (Button) contentView.findViewById(R.id.delect_btn);
            rightArrowImg = (ExtendImageView) contentView.findViewById(R.id.right_arrow_img);
            dashView = (LinearLayout) contentView.findViewById(R.id.dash_view);
        }
    }

    /**
     * Puts the entity into a Bundle as a Parcelable keyed by the entity class name. Operation
     * state NO sends the load action; any other state sends the operation action. For example,
     * delete sets DELECT and a finished download sets INSTALL, and both go out as the operation
     * action.
     */
    public void startService(APKFileEntity apkFileEntity) {
        Intent intent = new Intent(context, APKDownService.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(APKFileEntity.class.getName(), apkFileEntity);
        intent.putExtras(bundle);
        if (apkFileEntity.getOperationState() == APKFileEntity.NO) {
            intent.setAction(APKDownService.APKLOAD_ACTION);
        } else {
            intent.setAction(APKDownService.APKOPERATION_ACTION);
        }
        context.startService(intent);
    }

    /**
     * The receiver object is built only once, but context.registerReceiver runs on every call,
     * with a filter holding the single receiver action.
     */
    public void registerReceiver() {
        AppUtils.logger("========  注册下载广播");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(APKDownBroadcastReceiver.ACTION_NAME);
        if (apkDownBroadcastReceiver == null) {
            apkDownBroadcastReceiver = new APKDownBroadcastReceiver() {

                @Override
                public void entityReceive(APKFileEntity entity) {
                    // 收到广播刷新item
                    for (int i = 0; i < apkFileEntitys.size(); i++) {
                        APKFileEntity item = apkFileEntitys.get(i);
                        if (!item.getId().equals(entity.getId())) {
                            continue;
                        }
                        item.setFilePath(entity.getFilePath());
                        item.setTotalLength(entity.getTotalLength());
                        item.setCurrentLength(entity.getCurrentLength());
                        item.setDownSpeed(entity.getDownSpeed());
                        item.setLoadState(entity.getLoadState());
                        item.setOperationState(entity.getOperationState());
                        item.setCreateTime(entity.getCreateTime());
                        item.setMsg(entity.getMsg());
                        // Refreshes only the matched row, which rebinds its progress, speed and
                        // visible rows from the copied fields.
                        notifyItemChanged(i);

                        // 下载完成打开服务安装
                        if (item.getLoadState() == APKFileEntity.FINSH) {
                            item.setOperationState(APKFileEntity.INSTALL);
                            startService(item);
                        }
                        // Stops at the first match, so a second item with the same id is not
                        // updated.
                        break;
                    }
                }
            };
        }
        context.registerReceiver(apkDownBroadcastReceiver, intentFilter);
    }

    /**
     * Unregisters only for the three source types the constructor registered, and only if a
     * receiver was created.
     */
    public void unregisterReceiver() {
        AppUtils.logger("========  取消下载广播");
        if (apkDownBroadcastReceiver != null) {
            switch (fromType) {
                case MainMainRecyclerYouXiAdapter.FROM_MAIN:
                    context.unregisterReceiver(apkDownBroadcastReceiver);
                    break;
                case MainMainRecyclerYouXiAdapter.FROM_MANAGE:
                    context.unregisterReceiver(apkDownBroadcastReceiver);
                    break;
                case MainMainRecyclerYouXiAdapter.FROM_SELECT:
                    context.unregisterReceiver(apkDownBroadcastReceiver);
                    break;
            }
        }
    }

    /**
     * Posts game_id to the cancel-favorite endpoint. The base dialog is shown on start and
     * dismissed on error, failure or success. The row is removed only on success, using the
     * position captured when the box was clicked.
     */
    private void cancelCollect(final int position, String id) {
        Map<String, String> paramsCancelFavorite = new HashMap<>();
        paramsCancelFavorite.put("game_id", id);
        HttpHelp.getIstance(context).post("gamehandle?mod=cancelFavorite", paramsCancelFavorite, new HttpHelpCallback<String>() {
            @Override
            public void onStart() {
                super.onStart();

                ((BaseActivity) context).baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
            }

            @Override
            public void onError(Exception e, String message, int id) {
                super.onError(e, message, id);

                ((BaseActivity) context).baseDismissDialog();
                // On an error or a server failure the list is left unchanged and only the message
                // is shown.
                AppUtils.toast(context, message);
            }

            @Override
            public void onFailure(String msg, int code) {
                super.onFailure(msg, code);

                ((BaseActivity) context).baseDismissDialog();
                AppUtils.toast(context, msg);
            }

            @Override
            public void onSuccess(String obj, int code) {
                super.onSuccess(obj, code);

                ((BaseActivity) context).baseDismissDialog();
                removeItem(position);
            }
        });
    }

    /**
     * Removes the item from the shared list, refreshes every row, then passes the shortened list
     * to the change listener if one is set.
     */
    private void removeItem(int position) {
        apkFileEntitys.remove(position);
        notifyDataSetChanged();
        if (changeItemListener != null) {
            changeItemListener.onChange(apkFileEntitys);
        }
    }

}
