/*
 * Robolectric tests of the discover tab and its screens against AppTest's server. The tab's rows
 * open the gift, sign-in, server-opening, channel, web and game screens. Signing in updates
 * points, the streak and the calendar, the mall and server-opening lists render, and an article
 * shows its game card. The sign-in calendar's month grid is checked at month ends. Where a test
 * needs a prior state, such as a sign-in yesterday, it writes that state by reflection into
 * StubServer's users map.
 */
package com.cyrorel.jzsyhz;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyrorel.jzsyhz.adapter.found.KaiFuBiaoRecyclerAdapter;
import com.cyrorel.jzsyhz.entity.KaiFuBiaoEntity;

import com.cyrorel.jzsyhz.openview.dialog.MessageDialog;
import com.cyrorel.jzsyhz.ui.MainActivity;
import com.cyrorel.jzsyhz.ui.WebViewActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.found.ChannelActivity;
import com.cyrorel.jzsyhz.ui.tab.found.ChannelInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.found.JiFenShangChengActivity;
import com.cyrorel.jzsyhz.ui.tab.found.KaiFuBiaoActivity;
import com.cyrorel.jzsyhz.ui.tab.found.QianDaoActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserGiftActivity;
import com.cyrorel.jzsyhz.stubserver.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DiscoverTest extends AppTest {

    @Test
    public void discoverRowsOpenTheirScreensAndPromotedGames() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Page 1 of the main pager holds the discover fragment; list waits until at least 11 rows
        // have arrived from the server.
        View found = page(main.getWindow().getDecorView(), R.id.viewPager, 1).getView();
        RecyclerView rows = list(found, R.id.recycler_view, 11);
        // Each asserted position ties one row to its screen: 0 gifts, 1 sign-in, 3 server
        // openings, 5 and 6 channels by type extra, 7 a web page and 10 a game.
        row(rows, 0).performClick();
        next(main, UserGiftActivity.class);
        row(rows, 1).performClick();
        next(main, QianDaoActivity.class);
        row(rows, 3).performClick();
        next(main, KaiFuBiaoActivity.class);
        row(rows, 5).performClick();
        assertEquals("pince", next(main, ChannelActivity.class).getIntent().getStringExtra("type"));
        row(rows, 6).performClick();
        assertEquals("guide", next(main, ChannelActivity.class).getIntent().getStringExtra("type"));
        row(rows, 7).performClick();
        assertTrue(next(main, WebViewActivity.class).getIntent().getStringExtra("url").contains("tgid="));
        // Row 10's title carries the promoted-game prefix, and clicking it opens the game with id
        // 106.
        assertEquals("推荐：海岛大亨", text(row(rows, 10), R.id.title_text));
        row(rows, 10).performClick();
        assertEquals("106", next(main, GameInfoActivity.class).getIntent().getStringExtra("id"));
    }

    /** Whether this month's page marks today as signed. */
    boolean todayMarked(View root) throws Exception {
        // Idles 50 ms so that cells are laid out, then inspects only the pager's first child as
        // this month's page.
        ViewPager months = (ViewPager) root.findViewById(R.id.viewPager);
        idle(50);
        RecyclerView days = (RecyclerView) months.getChildAt(0);
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        boolean marked = false;
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            // A cell counts when its day text equals today's day and its check image is visible;
            // |= keeps a match found in any laid-out cell.
            marked |= text(cell, R.id.day_text).equals(String.valueOf(today)) && cell.findViewById(R.id.check_img).getVisibility() == View.VISIBLE;
        }
        return marked;
    }

    @Test
    public void signInOnceADayShowsPointsCalendarRulesAndMall() throws Exception {
        // Creates and logs in the user on the server before the screen loads its sign-in state.
        loginAs("13600000001");
        // signed in yesterday, not yet today
        Field users = StubServer.class.getDeclaredField("users");
        users.setAccessible(true);
        Object user = ((Map<?, ?>) users.get(server)).get("13600000001");
        // signDays holds day numbers since the epoch (seconds / 86400), so subtracting one marks
        // yesterday by UTC days.
        Field signDays = user.getClass().getDeclaredField("signDays");
        signDays.setAccessible(true);
        ((List<Long>) signDays.get(user)).add(System.currentTimeMillis() / 1000 / 86400 - 1);
        QianDaoActivity sign = launch(QianDaoActivity.class, null);
        View root = sign.getWindow().getDecorView();
        // Zero points at first but a streak of 1 from yesterday. Signing in adds 10 points and
        // makes the streak 2.
        waitFor(() -> text(root, R.id.yiqiandao_text).startsWith("0"));
        assertEquals("签到", text(root, R.id.qiandao_btn));
        assertTrue(text(root, R.id.lianxuqiandao_text).startsWith("1"));
        assertFalse(todayMarked(root));
        click(sign, R.id.qiandao_btn);
        waitFor(() -> text(root, R.id.yiqiandao_text).startsWith("10"));
        assertEquals("已签到", text(root, R.id.qiandao_btn));
        assertTrue(text(root, R.id.lianxuqiandao_text).startsWith("2"));
        assertTrue(todayMarked(root));
        // A second tap on the same day gets a toast instead of more points.
        click(sign, R.id.qiandao_btn);
        waitFor(() -> "今天已签到".equals(toast()));

        click(sign, R.id.guize_btn);
        // The rules page reaches the web view as an html extra, not as a url.
        assertTrue(next(sign, WebViewActivity.class).getIntent().getStringExtra("html").contains("每天签到得10积分"));

        click(sign, R.id.shangcheng_btn);
        JiFenShangChengActivity mall = next(sign, JiFenShangChengActivity.class);
        RecyclerView goods = list(mall.getWindow().getDecorView(), R.id.recycler_view, 2);
        // The first item's price is drawn white. The second item's exchange button gives the
        // off-shelf toast, while the first item's opens a MessageDialog.
        assertEquals(Color.WHITE, ((TextView) row(goods, 0).findViewById(R.id.price_text)).getCurrentTextColor());
        row(goods, 1).findViewById(R.id.duihuan_btn).performClick();
        assertEquals("已下架", toast());
        row(goods, 0).findViewById(R.id.duihuan_btn).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MessageDialog);
    }

    @Test
    public void serverOpeningsListAndOpenTheirGame() throws Exception {
        // Launched without logging in, and the opening list still loads from the server.
        KaiFuBiaoActivity table = launch(KaiFuBiaoActivity.class, null);
        RecyclerView list = list(table.getWindow().getDecorView(), R.id.recycler_view, 2);
        assertEquals("星辰传说", text(row(list, 0), R.id.title_text));
        // the list can go into a bundle and come back
        Parcel parcel = Parcel.obtain();
        // Round-trips the adapter's data through a Parcel, rewinding to position 0 before reading;
        // the second entry's game id must come back intact.
        parcel.writeParcelable(((KaiFuBiaoRecyclerAdapter) list.getAdapter()).getData(), 0);
        parcel.setDataPosition(0);
        KaiFuBiaoEntity back = parcel.readParcelable(KaiFuBiaoEntity.class.getClassLoader());
        assertEquals("102", back.getList().get(1).getGame_id());
        row(list, 1).performClick();
        assertEquals("102", next(table, GameInfoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void anArticleShowsItsTextAndItsGameCard() throws Exception {
        // Uses the same type extra, "pince", that row 5 of the discover tab sends.
        Intent reviews = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChannelActivity.class);
        reviews.putExtra("type", "pince");
        ChannelActivity channel = launch(ChannelActivity.class, reviews);
        RecyclerView list = list(channel.getWindow().getDecorView(), R.id.recycler_view, 1);
        assertEquals("星辰传说评测", text(row(list, 0), R.id.title_text));
        row(list, 0).performClick();
        ChannelInfoActivity article = next(channel, ChannelInfoActivity.class);
        // The game card becomes visible only after the article's data arrives, so the test waits
        // for it.
        waitFor(() -> article.findViewById(R.id.game_layout).getVisibility() == View.VISIBLE);
        assertTrue(text(article.getWindow().getDecorView(), R.id.subtitle_text).startsWith("星辰传说"));
        click(article, R.id.game_layout);
        assertEquals("101", next(article, GameInfoActivity.class).getIntent().getStringExtra("id"));
        // the page goes to the web view whole, '#' colours and all
        assertTrue(shadowOf((WebView) article.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.endsWith("</html>"));
    }

    @Test
    public void calendarMonthsAreRightInAnyZoneAndOnTheLastDays() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Fixes the default zone so that the Date constructor and the activity's calendar agree;
        // finally restores it for later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            QianDaoActivity sign = launch(QianDaoActivity.class, null);
            // The Date constructor takes years since 1900 and months from zero, so this is 31 May
            // 2016 at 10:00. The grid has 42 cells: six weeks of seven days starting on Sunday.
            List<Date> may = sign.getDateList(new Date(2016 - 1900, 4, 31, 10, 0));
            assertEquals(42, may.size());
            // 1 May 2016 is a Sunday: no April cells, then 1..31 May, then June
            assertEquals(4, may.get(0).getMonth());
            assertEquals(1, may.get(0).getDate());
            assertEquals(31, may.get(30).getDate());
            assertEquals(5, may.get(31).getMonth());
            // Two February cells come first, so index 2 is 1 March.
            List<Date> march = sign.getDateList(new Date(2016 - 1900, 2, 31, 10, 0));
            // 1 March 2016 is a Tuesday: 28 and 29 February first
            assertEquals(1, march.get(0).getMonth());
            assertEquals(28, march.get(0).getDate());
            assertEquals(2, march.get(2).getMonth());
            assertEquals(1, march.get(2).getDate());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
