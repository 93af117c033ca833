/*
 * Shows a sign-in screen: it loads the user's points and streak, marks signed-in days on a pager
 * of twelve month calendars, and offers sign-in, a rules page and a points shop. onCreate sets up
 * an error view whose tap retries the load, then initView attaches the click listeners and calls
 * loadData. Each successful info load stores the result and calls showData, which rebuilds the
 * labels, the month list, the fragments and the pager adapter from scratch. Signing in posts a
 * request and, on success, calls loadData again, so the calendar refreshes through the same path.
 */
package com.cyrorel.jzsyhz.ui.tab.found;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.CalendarMonthEntity;
import com.cyrorel.jzsyhz.entity.QianDaoEntity;
import com.cyrorel.jzsyhz.entity.QianDaoGuiZeEntity;
import com.cyrorel.jzsyhz.entity.QianDaoInfoEntity;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.ExtendViewPage;
import com.cyrorel.jzsyhz.ui.WebViewActivity;
import com.cyrorel.jzsyhz.util.AppUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//签到页面
public class QianDaoActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Holds the last info result. loadData's callbacks also treat null as "nothing shown yet" to
     * choose between a full-screen error view and a toast.
     */
    QianDaoInfoEntity qianDaoInfoEntity;
    QianDaoGuiZeEntity qianDaoGuiZeEntity;
    QianDaoEntity qianDaoEntity;

    @Bind(R.id.back)
    ImageButton back;
    @Bind(R.id.guize_btn)
    Button guizeBtn;
    @Bind(R.id.qiandao_btn)
    Button qiandaoBtn;
    @Bind(R.id.shangcheng_btn)
    Button shangchengBtn;
    @Bind(R.id.yiqiandao_text)
    TextView yiqiandaoText;
    @Bind(R.id.lianxuqiandao_text)
    TextView lianxuqiandaoText;
    @Bind(R.id.timetitle_text)
    TextView timeTitleText;
    @Bind(R.id.viewPager)
    ExtendViewPage viewPager;

    /**
     * showData fills these two lists in step, so index i in both is the same month, with 0 the
     * current month.
     */
    List<QianDaoFragment> fragments;
    List<CalendarMonthEntity> calendarMonthEntityList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.main_found_qiandao_activity);
        // A tap on the error view hides it and repeats the info request.
        initErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseHiddeErrorView();
                loadData();
            }
        });
        initView();
    }

    @Override
    public void initView() {
        back.setOnClickListener(this);
        guizeBtn.setOnClickListener(this);
        qiandaoBtn.setOnClickListener(this);
        shangchengBtn.setOnClickListener(this);

        // This text is shown until showData replaces it with the first month's year and month.
        timeTitleText.setText("当前时间");
        loadData();
    }

    @Override
    public void loadData() {
        // Posts with no parameters. The progress dialog appears only on the first load, so later
        // refreshes, such as the one after signing in, update without it.
        HttpHelp.getIstance(context).post("account/?mod=QDinfo", null, new HttpHelpCallback<QianDaoInfoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                if (qianDaoInfoEntity == null) {
                    baseShowDialog();
                }
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
            }

            @Override
            public void onError(Exception e, String msg, int id) {
                super.onError(e, msg, id);
                // Before any data exists, the whole screen becomes an error view with a retry
                // hint. Afterwards the old data stays on screen and only a toast appears.
                if (qianDaoInfoEntity == null) {
                    baseShowErrorView(msg, "点击重试");
                } else {
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onFailure(String msg, int id) {
                super.onFailure(msg, id);
                if (qianDaoInfoEntity == null) {
                    baseShowErrorView(msg, "点击刷新");
                } else {
                    AppUtils.toast(context, msg);
                }
            }

            @Override
            public void onSuccess(QianDaoInfoEntity obj, int id) {
                super.onSuccess(obj, id);
                // Replaces the previous result before showData reads it.
                qianDaoInfoEntity = obj;
                showData();
            }
        });
    }

    /**
     * 获取签到规则
     */
    private void qianDaoGuizeData() {
        // Fetches the rules each time the button is tapped, with nothing cached. A successful
        // reply opens WebViewActivity with the HTML content.
        HttpHelp.getIstance(context).post("account/?mod=Qdrule", null, new HttpHelpCallback<QianDaoGuiZeEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseDismissDialog();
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
            public void onSuccess(QianDaoGuiZeEntity obj, int id) {
                super.onSuccess(obj, id);
                qianDaoGuiZeEntity = obj;
                Intent toTG = new Intent(context, WebViewActivity.class);
                // replaceAll swaps every 16px in the HTML for 30px, so text styled at 16px renders
                // larger in the web view. The pattern has no regex special characters, so it
                // matches literally.
                String contentStr = qianDaoGuiZeEntity.getContent().replaceAll("16px", "30px");
                toTG.putExtra("html", contentStr);
                toTG.putExtra("title", "积分规则");
                baseStartActivity(toTG);
            }
        });
    }

    /**
     * 签到
     */
    private void qianDaoData() {
        // Sends the sign-in request. Success does not update the screen itself; it calls loadData,
        // and the new result flows through showData.
        HttpHelp.getIstance(context).post("account/?mod=qiandao", null, new HttpHelpCallback<QianDaoEntity>() {
            @Override
            public void onStart() {
                super.onStart();
                baseShowDialog();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                baseHiddeErrorView();
                baseDismissDialog();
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
            public void onSuccess(QianDaoEntity obj, int id) {
                super.onSuccess(obj, id);
                qianDaoEntity = obj;
                loadData();
            }
        });
    }

    @Override
    public void showData() {
        //显示积分信息
        yiqiandaoText.setText(qianDaoInfoEntity.getInfo().getTotal() + "\n \u6211\u7684\u79ef\u5206");
        lianxuqiandaoText.setText(qianDaoInfoEntity.getInfo().getDay() + "\n \u8FDE\u7EED\u7B7E\u5230");
        //距上次签到超过24小时（以秒计）
        int oneDay = 24 * 60 * 60;
        // last_time is in seconds, so the clock is divided down to match. Signing in 90000 seconds
        // ago gives 90000 > 86400, and the button offers sign-in; 3600 seconds ago gives the
        // signed-in label. The test counts elapsed seconds, not calendar days.
        if (System.currentTimeMillis() / 1000 - qianDaoInfoEntity.getInfo().getLast_time() > oneDay) {
            qiandaoBtn.setText("签到");
        } else {
            qiandaoBtn.setText("已签到");
        }

        fragments = new ArrayList<>();
        calendarMonthEntityList = new ArrayList<>();

        Calendar cal = Calendar.getInstance();
        Date nowDate = new Date();
        // Day 1, so stepping back a month from the 29th to 31st never rolls over.
        nowDate.setDate(1);
        // Built once and shared by all twelve fragments, each of which receives the whole list.
        List<Date> signDateList = getSignDateList();
        // Covers twelve months going backwards: i = 0 is the current month and i = 11 the month
        // eleven before it.
        for (int i = 0; i < 12; i++) {
            cal.setTime(nowDate);
            CalendarMonthEntity calendarMonthEntity = new CalendarMonthEntity();
            calendarMonthEntity.setYear(cal.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so adding 1 stores 1 to 12.
            calendarMonthEntity.setMonth(cal.get(Calendar.MONTH) + 1);
            calendarMonthEntity.setDays(getDateList(nowDate));
            calendarMonthEntityList.add(calendarMonthEntity);
            fragments.add(QianDaoFragment.newInstance(calendarMonthEntity, signDateList));
            /*往前推算月*/
            if (nowDate.getMonth() == 0) {//1月份处理
                nowDate.setYear(nowDate.getYear() - 1);
                nowDate.setMonth(11);
            } else {
                nowDate.setMonth(nowDate.getMonth() - 1);
            }
        }

        // The title has no zero padding: month 3 shows as 3, not 03.
        timeTitleText.setText(calendarMonthEntityList.get(0).getYear()
                + "-" + calendarMonthEntityList.get(0).getMonth());

        // A state adapter drops the old months' fragments, so a reload shows the new marks.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // Each reload sets its listener in place of the last one.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Uses the same position as the adapter, so the title names the month on screen.
                timeTitleText.setText(calendarMonthEntityList.get(position).getYear()
                        + "-" + calendarMonthEntityList.get(position).getMonth());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private List<Date> getSignDateList() {
        // Assumes the streak is unbroken and ends on the last sign-in day. Day = 3 yields that
        // day and the two before it. Day <= 0 yields an empty list.
        List<Date> list = new ArrayList<Date>();
        for (int i = 0; i < qianDaoInfoEntity.getInfo().getDay(); i++) {
            Calendar cal = Calendar.getInstance();
            // Multiplying by 1000 turns last_time's seconds into the milliseconds Date expects. A
            // fresh Calendar on each pass means i days are subtracted from the last sign-in, not
            // from the previous entry.
            cal.setTime(new Date(qianDaoInfoEntity.getInfo().getLast_time() * 1000));
            cal.add(Calendar.DATE, 0 - i);
            list.add(cal.getTime());
        }
        return list;
    }

    /**
     * 获得日期所在月份的日历格子（含上月、下月补位，共42天）
     *
     * @param theDate 所在月份中的任一日期
     */
    public List<Date> getDateList(Date theDate) {
        // Builds a Sunday-first grid of six weeks: the trailing days of the previous month, all
        // days of this month, then days of the next month until the list holds 42. For a 31-day
        // month starting on Wednesday after a 30-day month: tempSum = 3 adds the 28th to 30th, the
        // 31 days bring the size to 34, and 8 days of the next month fill the rest.
        Calendar cal = Calendar.getInstance();
        // Day 1 of the month, so the month steps below never roll over from the 29th to 31st.
        theDate = new Date(theDate.getTime());
        theDate.setDate(1);
        Date nowDate = new Date(theDate.getTime());
        cal.setTime(nowDate);
        cal.set(Calendar.DAY_OF_MONTH, 1);//设为本月第一天
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so tempSum is 0 to 6, the number
        // of grid cells before the first day.
        int tempSum = cal.get(Calendar.DAY_OF_WEEK) - 1;//得到这天是星期中的第*天
        //本月天数
        int dayNumInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Date> list = new ArrayList<Date>();
        if (tempSum != 7) {//说明有上月
            Calendar lastCal = Calendar.getInstance();
            Date lastDate = new Date(theDate.getTime());
            if (lastDate.getMonth() == 0) {
                lastDate.setYear(lastDate.getYear() - 1);
                lastDate.setMonth(11);
            } else {
                lastDate.setMonth(lastDate.getMonth() - 1);
            }
            lastCal.setTime(lastDate);
            int lastDayNumInMonth = lastCal.getActualMaximum(Calendar.DAY_OF_MONTH);
            // beginDay + i + 1 runs from lastDayNumInMonth - tempSum + 1 up to lastDayNumInMonth,
            // giving the final tempSum days of the previous month in order.
            int beginDay = lastDayNumInMonth - tempSum;
            for (int i = 0; i < tempSum; i++) {
                Date date = new Date(lastDate.getTime());
                date.setDate(beginDay + i + 1);
                list.add(date);
            }
        }
        for (int i = 0; i < dayNumInMonth; i++) {
            Date date = new Date(theDate.getTime());
            date.setDate(i + 1);
            list.add(date);
        }
        // At most 6 + 31 = 37 cells are filled by this point, so at least 5 days of the next month
        // are added.
        int nextDay = 42 - list.size();
        for (int i = 0; i < nextDay; i++) {
            Date date = new Date(theDate.getTime());
            // Moves a copy to the next month, wrapping December to January of the following year.
            // Because theDate is on day 1, the month change never overflows.
            if (date.getMonth() == 11) {
                date.setYear(date.getYear() + 1);
                date.setMonth(0);
            } else {
                date.setMonth(date.getMonth() + 1);
            }
            date.setDate(i + 1);

            list.add(date);
        }
        return list;
    }

    @Override
    public void onClick(View v) {
        // Routes taps from the four buttons that initView gave this listener. Back closes the
        // screen, rules and sign-in start network requests, and the shop button opens
        // JiFenShangChengActivity.
        switch (v.getId()) {
            case R.id.back://返回
                baseFinish();
                break;
            case R.id.guize_btn://规则按钮
                qianDaoGuizeData();
                break;
            case R.id.qiandao_btn://签到按钮
                qianDaoData();
                break;
            case R.id.shangcheng_btn://兑换商城
                baseStartActivity(JiFenShangChengActivity.class);
                break;
        }
    }
}
