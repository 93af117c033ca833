/*
 * Robolectric tests for MainActivity's home tab: its carousel, tiles, recent-download list, paged
 * game list, sub-tabs, search and star scores. home takes the first page of the main ViewPager, a
 * MainFragment, and sub-tabs are reached by index in that fragment's own ViewPager. games unwraps
 * the header/footer adapter to get the game list behind it, so sizes count games only.
 */
package com.cyrorel.jzsyhz;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.openview.GridDividerItemDecoration;
import com.cyrorel.jzsyhz.openview.recycyler.HeaderAndFooterRecyclerViewAdapter;
import com.cyrorel.jzsyhz.openview.recycyler.RecyclerViewStateUtils;
import com.cyrorel.jzsyhz.openview.recycyler.weight.LoadingFooter;
import com.cyrorel.jzsyhz.ui.MainActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.MainFragment;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectActivity;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectResultActivity;
import com.cyrorel.jzsyhz.ui.tab.main.GameClassActivity;
import com.cyrorel.jzsyhz.ui.tab.main.MainProjectInfoActivity;
import com.daimajia.slider.library.SliderLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    View home(MainActivity main) throws Exception {
        // Page 0 of the activity's ViewPager is the home MainFragment.
        MainFragment tab = page(main.getWindow().getDecorView(), R.id.viewPager, 0);
        return tab.getView();
    }

    List<APKFileEntity> games(RecyclerView list) {
        return ((MainMainRecyclerYouXiAdapter) ((HeaderAndFooterRecyclerViewAdapter) list.getAdapter()).getInnerAdapter()).getData();
    }

    @Test
    public void carouselCyclesPastItsLastSlideAndASlideOpensItsGame() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        View home = home(main);
        SliderLayout slider = (SliderLayout) home.findViewById(R.id.slider_layout);
        waitFor(() -> slider.getCurrentSlider() != null);
        // Four moves over three slides wrap past the last one; after each move, the caption must
        // match the title at the current position.
        String[] titles = {"星辰传说 新版上线", "龙城霸业 开服送礼", "武侠江湖 全新版本"};
        for (int i = 0; i < 4; i++) {
            slider.moveNextPosition(false);
            idle(20);
            assertEquals(titles[slider.getCurrentPosition()], text(home, R.id.slider_text));
        }
        slider.getCurrentSlider().getView().performClick();
        // The slide at position p opens game 101 + p, e.g. position 1 opens 102.
        assertEquals(String.valueOf(101 + slider.getCurrentPosition()), next(main, GameInfoActivity.class).getIntent().getStringExtra("id"));
    }

    @Test
    public void homePageShowsTilesRecentDownloadsAndPagesToTheEnd() throws Exception {
        loginAs("13700000004");
        // The seeded server download log for the logged-in user fills the recent-download list's
        // first row.
        server.downLogs.add(new String[]{"13700000004", "105"});
        MainActivity main = launch(MainActivity.class, null);
        View home = home(main);
        assertEquals(4, list(home, R.id.daohang_recycler_view, 4).getAdapter().getItemCount());
        assertEquals("用户0004刚刚下载了", text(row(list(home, R.id.guangbo_recycler_view, 1), 0), R.id.title_text));
        RecyclerView games = list(home, R.id.youxi_recycler_view, 17);
        // Touching row 16 reaches the list's end and loads the next page; the list reaches 20
        // games, and the footer then switches to TheEnd.
        row(games, 16);
        waitFor(() -> games(games).size() == 20);
        waitFor(() -> RecyclerViewStateUtils.getFooterViewState(games) == LoadingFooter.State.TheEnd);
    }

    @Test
    public void everyHomeSubTabShowsItsList() throws Exception {
        View home = home(launch(MainActivity.class, null));
        // Page 0 lists categories, page 2 the newest games sorted by update_time descending, and
        // page 3 the best sorted by score descending.
        list(page(home, R.id.viewPager, 0).getView(), R.id.recycler_view, 4);
        List<APKFileEntity> newest = games(list(page(home, R.id.viewPager, 2).getView(), R.id.recycler_view, 17));
        assertTrue(newest.get(0).getUpdate_time().compareTo(newest.get(1).getUpdate_time()) >= 0);
        List<APKFileEntity> best = games(list(page(home, R.id.viewPager, 3).getView(), R.id.recycler_view, 17));
        assertTrue(Float.valueOf(best.get(0).getScore()) >= Float.valueOf(best.get(1).getScore()));
        View ranking = page(home, R.id.viewPager, 4).getView();
        // The ranking tab nests its own ViewPager; its header shows a podium of three rows, and
        // the middle one shows a title and a download button.
        RecyclerView podiums = list(page(ranking, R.id.viewPager, 0).getView(), R.id.header_recycler_view, 3);
        View podium = row(podiums, 1);
        assertTrue(podium.findViewById(R.id.title_text).isShown() && podium.findViewById(R.id.down_btn).isShown());
        // a grid spacing that tags its cells keeps the middle cell's gaps on every pass
        GridDividerItemDecoration spacing = new GridDividerItemDecoration(10, 3, true);
        for (int pass = 0; pass < 2; pass++) {
            Rect gaps = new Rect();
            spacing.getItemOffsets(gaps, podium, podiums, null);
            assertEquals(new Rect(5, 5, 5, 5), gaps);
        }
        // Each of the eight ranking pages must load a list.
        for (int i = 0; i < 8; i++) {
            list(page(ranking, R.id.viewPager, i).getView(), R.id.recycler_view, 2);
        }
        // Page 5 lists topics; page 6 lists exactly five tools.
        list(page(home, R.id.viewPager, 5).getView(), R.id.recycler_view, 2);
        RecyclerView tools = list(page(home, R.id.viewPager, 6).getView(), R.id.recycler_view, 5);
        assertEquals(5, tools.getAdapter().getItemCount());
    }

    @Test
    public void aCategoryATileAndATopicOpenTheirGames() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        View home = home(main);
        // The fourth category row opens a result list of four games; the -1 removes one extra
        // adapter row from the count.
        row(list(page(home, R.id.viewPager, 0).getView(), R.id.recycler_view, 4), 3).performClick();
        GameSelectResultActivity category = next(main, GameSelectResultActivity.class);
        assertEquals(4, list(category.getWindow().getDecorView(), R.id.recycler_view, 5).getAdapter().getItemCount() - 1);

        View types = page(home, R.id.viewPager, 0).getView();
        // The type icons must come from these mipmap resources.
        assertEquals(R.mipmap.main_type_all, shadowOf(((ImageView) types.findViewById(R.id.all_img)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.main_type_hot, shadowOf(((ImageView) types.findViewById(R.id.hot_img)).getDrawable()).getCreatedFromResId());

        View first = page(home, R.id.viewPager, 1).getView();
        // Tile 3 opens a class list led by a given game; tile 0 opens one whose games all share
        // one category.
        row(list(first, R.id.daohang_recycler_view, 4), 3).performClick();
        GameClassActivity hot = next(main, GameClassActivity.class);
        assertEquals("梦幻西游记", games(list(hot.getWindow().getDecorView(), R.id.recycler_view, 2)).get(0).getTitle());
        row(list(first, R.id.daohang_recycler_view, 4), 0).performClick();
        GameClassActivity bt = next(main, GameClassActivity.class);
        for (APKFileEntity game : games(list(bt.getWindow().getDecorView(), R.id.recycler_view, 2))) {
            assertEquals("动作冒险", game.getCat_name());
        }

        // The first topic opens its detail with three games, again counting one extra row.
        row(list(page(home, R.id.viewPager, 5).getView(), R.id.recycler_view, 2), 0).performClick();
        MainProjectInfoActivity topic = next(main, MainProjectInfoActivity.class);
        assertEquals(3, list(topic.getWindow().getDecorView(), R.id.recycler_view, 3).getAdapter().getItemCount() - 1);
    }

    @Test
    public void searchKeepsHistoryRefusesEmptyAndFindsByNameAndTag() throws Exception {
        GameSelectActivity search = launch(GameSelectActivity.class, null);
        // An empty keyword shows a toast. A real one is saved to the search history, which
        // serialises as a JSON array, and opens the results.
        click(search, R.id.select_btn);
        assertEquals("关键字不得为空", toast());
        ((EditText) search.findViewById(R.id.select_edit)).setText("传说");
        click(search, R.id.select_btn);
        assertEquals("[\"传说\"]", AppGlobal.getIstance(search).getSelectRecord().toString());
        GameSelectResultActivity byName = next(search, GameSelectResultActivity.class);
        assertEquals("星辰传说", games(list(byName.getWindow().getDecorView(), R.id.recycler_view, 2)).get(0).getTitle());

        // A tag search is started directly through type, rec and keyword extras, and must find
        // four games.
        Intent byTag = new Intent(RuntimeEnvironment.getApplication(), GameSelectResultActivity.class);
        byTag.putExtra("type", 1);
        byTag.putExtra("rec", "tag");
        byTag.putExtra("keyword", "实用工具");
        GameSelectResultActivity tagged = launch(GameSelectResultActivity.class, byTag);
        assertEquals(4, games(list(tagged.getWindow().getDecorView(), R.id.recycler_view, 5)).size());
    }

    @Test
    public void starsRiseWithTheScore() {
        // getScore turns a score string into stars: 1.5 gives 1, 7 gives 3.5, both 8 and 8.5 give
        // 4, 9.5 gives 5, and non-numeric text gives 1.
        AppGlobal global = AppGlobal.getIstance(RuntimeEnvironment.getApplication());
        assertEquals(1f, global.getScore("1.5"), 0);
        assertEquals(3.5f, global.getScore("7"), 0);
        assertEquals(4f, global.getScore("8"), 0);
        assertEquals(4f, global.getScore("8.5"), 0);
        assertEquals(5f, global.getScore("9.5"), 0);
        assertEquals(1f, global.getScore("abc"), 0);
    }
}
