/*
 * Displays evaluation entries as a RecyclerView list backed by the list inside one
 * UserEvaluateEntity, and lets each entry be deleted. onBindViewHolder fills a row from the list
 * element at its position and wires two clicks: the row reports its position to the item listener,
 * and the delete button calls delect. delect posts the comment id to the server. Only on success
 * does it remove that element from the shared list, rebind every row and hand the updated entity
 * to the optional change listener. The context must be a BaseActivity, since the request callbacks
 * cast it to show and dismiss the progress dialog.
 */
package com.cyrorel.jzsyhz.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.UserEvaluateEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.ExtendStarBar;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.HashMap;
import java.util.Map;

public class UserEvaluationRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater mLayoutInflater;
    private Context context;
    /**
     * The whole entity is kept, not just its list, so the same object can be passed back through
     * OnRecyclerChangeItemListener after a deletion changes it.
     */
    private UserEvaluateEntity data;
    private OnRecyclerViewItemClickListener listener;
    private OnRecyclerChangeItemListener changeItemListener;

    /**
     * Swaps the backing entity without notifying the adapter, so the caller must call
     * notifyDataSetChanged afterward or the RecyclerView keeps the old item count.
     */
    public void setData(UserEvaluateEntity data) {
        this.data = data;
    }

    public void setChangeItemListener(OnRecyclerChangeItemListener changeItemListener) {
        this.changeItemListener = changeItemListener;
    }

    /**
     * listener must be non-null, because every row click calls it without a check; the change
     * listener is optional and set separately.
     */
    public UserEvaluationRecyclerAdapter(Context context, UserEvaluateEntity userEvaluateEntity, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = userEvaluateEntity;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    /**
     * Returning the position gives each row its own view type, so a holder built for one position
     * is never rebound to another; onCreateViewHolder ignores the type and always inflates the
     * same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.user_evaluation_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Row data is read by position from data.getList(), the same list getItemCount sizes, so
        // the two stay in step as long as the list is changed only through delect, or through
        // setData followed by a refresh.
        final UserEvaluateEntity.ListBean entity = data.getList().get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        GlideUtils.getIstance(context).loadImage(entity.getImage(), itemViewHolder.leftImg);
        itemViewHolder.titleText.setText(entity.getTitle());
        itemViewHolder.infoText.setText(entity.getContent());
        itemViewHolder.typeText.setText(entity.getCat_name());
        itemViewHolder.sizeText.setText(entity.getSize() + "M");
        // Both tags get the same call with half of 18dp in pixels, for example 54 / 2 = 27 at a
        // density factor of 3; only the color resource differs between the size tag and the
        // category tag.
        DensityUtils.setBackground(context, itemViewHolder.sizeText, 0, DensityUtils.dp2px(context, 18) / 2, 0, R.color.evaluate_newtitle_color);
        DensityUtils.setBackground(context, itemViewHolder.typeText, 0, DensityUtils.dp2px(context, 18) / 2, 0, R.color.evaluate_hottitle_color);
        // The raw score goes through AppGlobal.getScore before it reaches the star bar, rather
        // than being passed as is.
        itemViewHolder.starsBar.setStarMark(AppGlobal.getIstance(context).getScore(entity.getScore()));
        itemViewHolder.downcountText.setText(entity.getDown_click() + "次下载");
        // The position and comment id are captured at bind time, so the delete request targets the
        // element that was shown when this row was last bound.
        itemViewHolder.delectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delect(position, entity.getId());
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.getList().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ExtendImageView leftImg;
        public TextView titleText, infoText, typeText, sizeText, downcountText;
        public ExtendStarBar starsBar;
        public Button delectBtn;

        public ItemViewHolder(View contentView) {
            super(contentView);
            leftImg = (ExtendImageView) contentView.findViewById(R.id.left_img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            infoText = (TextView) contentView.findViewById(R.id.info_text);
            typeText = (TextView) contentView.findViewById(R.id.type_text);
            sizeText = (TextView) contentView.findViewById(R.id.size_text);
            starsBar = (ExtendStarBar) contentView.findViewById(R.id.stars_bar);
            downcountText = (TextView) contentView.findViewById(R.id.downcount_text);
            delectBtn = (Button) contentView.findViewById(R.id.delect_btn);

        }
    }


    public interface OnRecyclerViewItemClickListener {

        void onItemClick(int position);

    }

    public interface OnRecyclerChangeItemListener {

        void onChange(UserEvaluateEntity data);

    }


    /**
     * The request carries the id under the key "cid". A progress dialog is shown at start and
     * dismissed in each of the error, failure and success callbacks, while onEnd leaves it alone.
     */
    private void delect(final int index, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", id);
        HttpHelp.getIstance(context).post("/comment?mod=deleteMyComment", params, new HttpHelpCallback<String>() {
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
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                ((BaseActivity) context).baseDismissDialog();
                // The message is shown as a toast and the list is left unchanged.
                AppUtils.toast(context, msg);
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                ((BaseActivity) context).baseDismissDialog();
                AppUtils.toast(context, msg);

            }

            @Override
            public void onSuccess(String obj, int id) {
                super.onSuccess(obj, id);
                ((BaseActivity) context).baseDismissDialog();
                // Removing by the captured index and then calling notifyDataSetChanged makes every
                // row rebind, so the positions captured by the remaining rows' click listeners are
                // renewed after the shift.
                data.getList().remove(index);
                notifyDataSetChanged();
                // Skipped when no change listener was set; otherwise the listener receives the
                // same entity, whose list has just shrunk by one.
                if (changeItemListener != null) {
                    changeItemListener.onChange(data);
                }
            }
        });
    }

}
