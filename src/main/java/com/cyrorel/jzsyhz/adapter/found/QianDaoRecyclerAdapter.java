/*
 * Draws one month of a sign-in calendar as square day cells, marking today and every day found in
 * a list of signed dates. CalendarMonthEntity supplies the days to show, in grid order, along with
 * the target month number. onBindViewHolder compares each day against that month, the current date
 * and the signed-date list. setData replaces both inputs together, but a redraw still needs a
 * notify call from the caller.
 */
package com.cyrorel.jzsyhz.adapter.found;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.entity.CalendarMonthEntity;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class QianDaoRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater mLayoutInflater;
    private CalendarMonthEntity data;
    private List<Date> signDateList;

    public void setData(CalendarMonthEntity data, List<Date> signDateList) {
        this.data = data;
        this.signDateList = signDateList;
    }

    private OnRecyclerViewItemClickListener listener;

    public QianDaoRecyclerAdapter(Context context, CalendarMonthEntity entity, List<Date> signDateList, OnRecyclerViewItemClickListener listener) {
        this.context = context;
        data = entity;
        this.signDateList = signDateList;
        mLayoutInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = mLayoutInflater.inflate(R.layout.qiandao_recycle_item, parent, false);
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // Both markers are hidden first and switched on only by a match below, so a rebind never
        // keeps a stale marker.
        itemViewHolder.checkImg.setVisibility(View.GONE);
        itemViewHolder.nowDayText.setVisibility(View.GONE);
        // Each cell is a square one seventh of the window width, so seven cells fill a row. With a
        // 1080 px wide window, integer division gives cells of 154 px by 154 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DensityUtils.getWindowsWidth(context) / 7, DensityUtils.getWindowsWidth(context) / 7);

        Calendar cal = Calendar.getInstance();
        cal.setTime(data.getDays().get(position));
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTime(new Date());
        //获取月份，0-11
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based, so one is added before comparing with data.getMonth(). A
        // March date yields 2, which becomes 3, and it is drawn in the primary colour only when
        // the entity's month is 3. Days from any other month get the second colour.
        if ((month + 1) == data.getMonth()) {
            itemViewHolder.dayText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        } else
            itemViewHolder.dayText.setTextColor(context.getResources().getColor(R.color.black_aa_Color));

        // Today is matched on year, month and day separately, so the time of day in either value
        // does not matter.
        if (cal.get(Calendar.YEAR) == nowCal.get(Calendar.YEAR) && cal.get(Calendar.MONTH) == nowCal.get(Calendar.MONTH) && cal.get(Calendar.DAY_OF_MONTH) == nowCal.get(Calendar.DAY_OF_MONTH)) {
            itemViewHolder.nowDayText.setVisibility(View.VISIBLE);
        }

        Date nowItemDate = data.getDays().get(position);
        // Date's getYear, getMonth and getDate compare the calendar day in local time and ignore
        // the time of day. The loop does not stop at a match, and any one match shows the check
        // mark. An empty list leaves every cell unchecked.
        for (Date itemDate : signDateList) {
            if (itemDate.getYear() == nowItemDate.getYear() && itemDate.getMonth() == nowItemDate.getMonth() && itemDate.getDate() == nowItemDate.getDate()) {
                itemViewHolder.checkImg.setVisibility(View.VISIBLE);
            }
        }

        itemViewHolder.dayText.setText(String.valueOf(day));
        itemViewHolder.layout.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return data.getDays().size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView dayText;
        public TextView nowDayText;
        public RelativeLayout layout;
        public ImageView checkImg;

        public ItemViewHolder(View contentView) {
            super(contentView);
            dayText = (TextView) contentView.findViewById(R.id.day_text);
            nowDayText = (TextView) contentView.findViewById(R.id.nowday_text);
            layout = (RelativeLayout) contentView.findViewById(R.id.layout);
            checkImg = (ImageView) contentView.findViewById(R.id.check_img);
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

}
