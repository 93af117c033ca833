/*
 * Robolectric tests for gift packs against the stub server: claiming from the gift list, the
 * user's claimed keys, paging, search, gift details and a game's gift page. UserGiftActivity's
 * page 0 lists all gifts and page 1 the user's claimed ones; pageOf fetches either view. claim
 * posts straight to the claim endpoint through HttpHelp, so the server's claim rules can be
 * checked without the UI.
 */
package com.cyrorel.jzsyhz;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewStateUtils;
import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.GiftInfoActivity;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.ui.tab.found.GiftSelectResultActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserGiftActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class GiftTest extends AppTest {

    View pageOf(UserGiftActivity gifts, int index) throws Exception {
        return page(gifts.getWindow().getDecorView(), R.id.viewPager, index).getView();
    }

    /**
     * The one-element array lets the anonymous callback hand back its result. waitFor polls until
     * either callback has run, and the method returns the failure message unchanged, or "ok" on
     * success.
     */
    String claim(String lid) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("lid", lid);
        final String[] answer = new String[1];
        HttpHelp.getIstance(RuntimeEnvironment.getApplication()).post("gifts/?mod=getGift", params, new HttpHelpCallback<String>() {
            @Override
            public void onFailure(String msg, int id) {
                answer[0] = msg;
            }

            @Override
            public void onSuccess(String obj, int id) {
                answer[0] = "ok";
            }
        });
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void claimingAsksForLoginGivesAKeyOnceAndMyGiftsCopyIt() throws Exception {
        UserGiftActivity gifts = launch(UserGiftActivity.class, null);
        RecyclerView all = list(pageOf(gifts, 0), R.id.recycler_view, 3);
        // Before any claim, the first gift shows 0 of 100 taken.
        assertEquals("已领取0/100", text(row(all, 0), R.id.subtitle_text));
        // Claiming without a login opens LoginActivity.
        row(all, 0).findViewById(R.id.get_btn).performClick();
        next(gifts, LoginActivity.class);

        loginAs("13500000001");
        gifts = launch(UserGiftActivity.class, null);
        all = list(pageOf(gifts, 0), R.id.recycler_view, 3);
        // Once logged in, claiming opens the user's gifts with defaultindex 1, the claimed page,
        // whose row shows the issued key.
        row(all, 0).findViewById(R.id.get_btn).performClick();
        UserGiftActivity mine = next(gifts, UserGiftActivity.class);
        assertEquals(1, mine.getIntent().getIntExtra("defaultindex", 0));
        RecyclerView claimed = list(pageOf(mine, 1), R.id.recycler_view, 1);
        assertEquals("XC-0001", text(row(claimed, 0), R.id.key_text));
        // The copy button puts that key on the clipboard.
        row(claimed, 0).findViewById(R.id.copy_btn).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("XC-0001", clipboard.getText().toString());

        // A second claim of gift 1 by the same user is refused. Gift 2 succeeds once, then a
        // second user is told it has run out.
        assertEquals("您已领取过该礼包", claim("1"));
        assertEquals("ok", claim("2"));
        loginAs("13500000002");
        assertEquals("礼包已领完", claim("2"));
        gifts = launch(UserGiftActivity.class, null);
        // In the list, the run-out gift at row 1 shows the run-out label and its button is
        // disabled.
        Button soldOut = (Button) row(list(pageOf(gifts, 0), R.id.recycler_view, 3), 1).findViewById(R.id.get_btn);
        assertEquals("已领完", soldOut.getText().toString());
        assertFalse(soldOut.isEnabled());
    }

    @Test
    public void allGiftsLoadTheirNextPageAtTheEnd() throws Exception {
        UserGiftActivity gifts = launch(UserGiftActivity.class, null);
        // Touching row 10 brings the end of the list into view, which loads the next page. The
        // count reaches 14, and the footer then switches to TheEnd.
        RecyclerView all = list(pageOf(gifts, 0), R.id.recycler_view, 11);
        row(all, 10);
        waitFor(() -> all.getAdapter().getItemCount() == 14);
        waitFor(() -> RecyclerViewStateUtils.getFooterViewState(all) == LoadingFooter.State.TheEnd);
    }

    @Test
    public void giftSearchRefusesEmptyAndStartsEachKeywordAtPageOne() throws Exception {
        UserGiftActivity gifts = launch(UserGiftActivity.class, null);
        // The right-hand header button opens gift search.
        assertTrue(gifts.findViewById(R.id.base_right_btn).isShown());
        click(gifts, R.id.base_right_btn);
        GiftSelectResultActivity search = next(gifts, GiftSelectResultActivity.class);
        // Searching with an empty keyword shows a toast and does not search.
        click(search, R.id.select_btn);
        assertEquals("请输入关键字!", toast());
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) search.findViewById(R.id.swipe_layout);
        // loadData with an empty keyword must still turn off a running refresh spinner.
        swipe.setRefreshing(true);
        search.loadData();
        assertFalse(swipe.isRefreshing());

        ((EditText) search.findViewById(R.id.select_edit)).setText("星辰");
        click(search, R.id.select_btn);
        // After results for one keyword, a second keyword replaces them. The first row shows the
        // new game and the count stays 2, so the new search starts at page one instead of
        // appending.
        RecyclerView list = list(search.getWindow().getDecorView(), R.id.recycler_view, 2);
        ((EditText) search.findViewById(R.id.select_edit)).setText("龙城");
        click(search, R.id.select_btn);
        waitFor(() -> text(row(list, 0), R.id.title_text).startsWith("龙城霸业"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void giftDetailShowsContentDatesUseAndOtherGifts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftInfoActivity.class);
        intent.putExtra("id", "1");
        intent.putExtra("title", "星辰传说");
        GiftInfoActivity detail = launch(GiftInfoActivity.class, intent);
        // Detail rows: the title at 0, the content with dates and items at 1, the usage text at 2,
        // and the game's other gifts at 3.
        RecyclerView rows = list(detail.getWindow().getDecorView(), R.id.recycler_view, 4);
        assertEquals("新手礼包", text(row(rows, 0), R.id.title_text));
        assertTrue(text(row(rows, 1), R.id.info_text).contains("2016-01-01"));
        assertTrue(text(row(rows, 1), R.id.info_text).contains("金币x1000"));
        assertEquals("在游戏设置中兑换", text(row(rows, 2), R.id.info_text));
        RecyclerView others = (RecyclerView) row(rows, 3).findViewById(R.id.recycler_view);
        // Lets the nested list lay out before its adapter count is read.
        idle(50);
        assertEquals(1, others.getAdapter().getItemCount());
    }

    @Test
    public void aGamesDetailShowsItsGifts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class);
        intent.putExtra("id", "101");
        GameInfoActivity game = launch(GameInfoActivity.class, intent);
        waitFor(() -> text(game.getWindow().getDecorView(), R.id.subtitle_text).length() > 0);
        View gifts = page(game.getWindow().getDecorView(), R.id.viewPager, 2).getView();
        RecyclerView list = list(gifts, R.id.recycler_view, 2);
        // getInnerAdapter skips the header and footer wrapper, so only the two gifts are counted.
        assertEquals(2, ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
    }
}
