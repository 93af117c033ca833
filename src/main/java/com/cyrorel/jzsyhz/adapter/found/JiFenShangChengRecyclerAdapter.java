/*
 * Lists the goods in a JiFenShangChengEntity as cards with image, name, price and count, plus a
 * button whose look and tap depend on whether the item is on sale. onBindViewHolder does all the
 * work for each row: it loads the image through GlideUtils, styles the price label through
 * DensityUtils, and attaches the button handler that opens a MessageDialog or shows a toast. The
 * entity is held by reference, and its list must be non-null whenever the RecyclerView counts or
 * binds rows.
 */
package com.cyrorel.jzsyhz.adapter.found;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.JiFenShangChengEntity;
import com.cyrorel.jzsyhz.openutil.GlideUtils;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.dialog.MessageDialog;
import com.cyrorel.jzsyhz.util.DensityUtils;

public class JiFenShangChengRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private JiFenShangChengEntity data;

    public JiFenShangChengEntity getData() {
        return data;
    }

    public void setData(JiFenShangChengEntity data) {
        this.data = data;
    }

    private OnRecyclerViewItemClickListener listener;

    public JiFenShangChengRecyclerAdapter(Context context, JiFenShangChengEntity data, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        this.data = data;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so a holder is reused only for the row it was
        // created for.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.jifenshangcheng_recycler_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final JiFenShangChengEntity.ListBean entity = data.getList().get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        GlideUtils.getIstance(context).loadImage(entity.getImage(), itemViewHolder.img);
        itemViewHolder.titleText.setText(entity.getGoods_name());
        itemViewHolder.priceText.setText(entity.getPrice());
        // The price background is set again on every bind. The fourth argument is half of
        // DensityUtils.dp2px(context, 18), the other numeric arguments are 0, and the colour comes
        // from R.color.evaluate_hottitle_color.
        DensityUtils.setBackground(context, itemViewHolder.priceText, 0, DensityUtils.dp2px(context, 18) / 2, 0, R.color.evaluate_hottitle_color);
        itemViewHolder.countText.setText(entity.getNum());

        // Only an is_sale value of exactly "1" counts as on sale; any other string selects the
        // other button image. A null value would make equals throw here.
        if (entity.getIs_sale().equals("1")) {
            itemViewHolder.duihuanBtn.setBackgroundResource(R.mipmap.jifenshangcheng_duihuan_1);
        } else
            itemViewHolder.duihuanBtn.setBackgroundResource(R.mipmap.jifenshangcheng_duihuan_0);
        itemViewHolder.duihuanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sale flag is read again at tap time from the entity captured at bind, so the
                // button's image and its behaviour stay in step for that row. When the item is not
                // on sale, a short toast is shown instead of the dialog.
                if (entity.getIs_sale().equals("1")) {
                    // Builds the dialog with a fixed title, a fixed multi-line notice, an empty
                    // third text and a confirm label; both delegate callbacks only dismiss it.
                    MessageDialog dialog = new MessageDialog(context, "提示", "1.成功兑换商品后客服会扣除相应积分\n\n2.奖品兑换客服QQ100000001 100000002\n\n3.奖励发放时间为1至7个工作日\n\n4.最终解释权归本示例平台所有", "", "确定", new MessageDialog.MessageDialogDelegate() {
                        @Override
                        public void cancelOnClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }

                        @Override
                        public void okOnClick(MessageDialog dialog) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else
                    Toast.makeText(context, "已下架", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.getList().size();
    }

    @Override
    public long getItemId(int position) {
        // Falls back to the base implementation, which reports RecyclerView.NO_ID by default.
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are private but onBindViewHolder can still read them, because the holder is
         * an inner class of the adapter.
         */
        private ExtendImageView img;
        private TextView titleText;
        private TextView priceText, countText;
        private Button duihuanBtn;

        public ItemViewHolder(View contentView) {
            super(contentView);
            img = (ExtendImageView) contentView.findViewById(R.id.left_img);
            titleText = (TextView) contentView.findViewById(R.id.title_text);
            priceText = (TextView) contentView.findViewById(R.id.price_text);
            countText = (TextView) contentView.findViewById(R.id.count_text);
            duihuanBtn = (Button) contentView.findViewById(R.id.duihuan_btn);
        }

    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

}
