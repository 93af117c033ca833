/*
 * Robolectric tests for the game detail screen against the stub server: the info page with
 * screenshots, tags and related games, the comment page, favouriting and sharing. open launches
 * the screen with an "id" extra and waits until the subtitle is filled, so the detail data is in
 * place. pageView returns the view of one page of the screen's ViewPager: page 0 is the info list
 * and page 1 the comments. The comment checks rely on row order: the hot title, the latest title,
 * then the latest comments.
 */
package com.cyrorel.jzsyhz;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyrorel.jzsyhz.entity.GameEvaluateEntiy;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.PhotoActivity;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectResultActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GameDetailTest extends AppTest {

    GameInfoActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class);
        intent.putExtra("id", id);
        GameInfoActivity game = launch(GameInfoActivity.class, intent);
        waitFor(() -> text(game.getWindow().getDecorView(), R.id.subtitle_text).length() > 0);
        return game;
    }

    View pageView(GameInfoActivity game, int index) throws Exception {
        return page(game.getWindow().getDecorView(), R.id.viewPager, index).getView();
    }

    @Test
    public void detailShowsInfoScreenshotsTagsAndAlsoDownloaded() throws Exception {
        GameInfoActivity game = open("101");
        assertTrue(text(game.getWindow().getDecorView(), R.id.subtitle_text).startsWith("星辰传说"));
        // The info list needs four rows: screenshots at 0, tags at 2 and related games at 3.
        RecyclerView info = list(pageView(game, 0), R.id.recycler_view, 4);

        RecyclerView shots = (RecyclerView) row(info, 0).findViewById(R.id.recycler_view);
        // Lets the nested list lay out; findViewHolderForAdapterPosition returns null for a
        // position that has no laid-out view.
        idle(50);
        shots.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tapped screenshot's position reaches PhotoActivity as the "index" extra.
        assertEquals(1, next(game, PhotoActivity.class).getIntent().getIntExtra("index", -1));

        ViewGroup tags = (ViewGroup) row(info, 2).findViewById(R.id.tagflowlayout);
        // A tag opens a search with rec "tag" and the tag text as the keyword.
        tags.getChildAt(0).performClick();
        Intent search = shadowOf(game).getNextStartedActivity();
        assertEquals("tag", search.getStringExtra("rec"));
        assertEquals("角色扮演", search.getStringExtra("keyword"));

        RecyclerView also = (RecyclerView) row(info, 3).findViewById(R.id.recycler_view);
        idle(50);
        also.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The first related game opens the detail screen for id 102.
        assertEquals("102", next(game, GameInfoActivity.class).getIntent().getStringExtra("id"));

        // a game the server refuses: its comments still come, and the screen stays up
        Intent unknown = new Intent(RuntimeEnvironment.getApplication(), GameInfoActivity.class);
        unknown.putExtra("id", "999");
        GameInfoActivity refused = launch(GameInfoActivity.class, unknown);
        // Waits for at least one comment row even though the detail request for this id fails.
        list(pageView(refused, 1), R.id.recycler_view, 1);
        assertFalse(refused.isFinishing());
    }

    @Test
    public void commentsArePostedRepliedLikedAndListed() throws Exception {
        loginAs("13900000001");
        GameInfoActivity game = open("101");
        View comments = pageView(game, 1);
        // Sending empty text only shows a toast.
        click(game, R.id.send_btn);
        assertEquals("请填写内容!", toast());
        ((EditText) game.findViewById(R.id.evaluate_edit)).setText("好玩");
        click(game, R.id.send_btn);
        // rows: the hot title, the latest title, then the latest comments, newest first
        RecyclerView list = list(comments, R.id.recycler_view, 3);
        assertEquals("好玩", text(row(list, 2), R.id.info_text));
        // The latest-title row must not use white text.
        assertNotEquals(Color.WHITE, ((TextView) row(list, 1)).getCurrentTextColor());

        // Clicking a comment makes the next send a reply to it. The reply shows in that comment's
        // text, and its nested reply list becomes visible.
        row(list, 2).performClick();
        ((EditText) game.findViewById(R.id.evaluate_edit)).setText("同意");
        click(game, R.id.send_btn);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertTrue(text(row(list, 2), R.id.info_text).contains("同意"));
        assertEquals(View.VISIBLE, row(list, 2).findViewById(R.id.recycler_view).getVisibility());

        // after a reply, the next text is a comment on the game again
        ((EditText) game.findViewById(R.id.evaluate_edit)).setText("再来一条");
        click(game, R.id.send_btn);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // The newest comment at row 2 has no replies, so its nested reply list is hidden.
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.recycler_view).getVisibility());

        // Liking raises that comment's count to 1.
        row(list, 2).findViewById(R.id.zan_layout).performClick();
        waitFor(() -> text(row(list, 2), R.id.zan_text).equals("1"));
        // the liked comment shows as hottest (row 1) and as newest (row 3); unliking one changes both
        RecyclerView again = list(pageView(open("101"), 1), R.id.recycler_view, 6);
        assertEquals("1", text(row(again, 3), R.id.zan_text));
        // Unliking from the hottest row resets the count and unchecks the box on the newest row
        // too.
        row(again, 1).findViewById(R.id.zan_layout).performClick();
        waitFor(() -> text(row(again, 1), R.id.zan_text).equals("0"));
        assertEquals("0", text(row(again, 3), R.id.zan_text));
        assertFalse(((CheckBox) row(again, 3).findViewById(R.id.zan_box)).isChecked());
    }

    @Test
    public void favouriteAsksForLoginThenIsKept() throws Exception {
        GameInfoActivity game = open("101");
        CheckBox box = (CheckBox) game.findViewById(R.id.collect_box);
        // Without a login, the box stays unchecked and LoginActivity opens instead.
        box.performClick();
        assertFalse(box.isChecked());
        next(game, LoginActivity.class);

        loginAs("13900000002");
        box.performClick();
        waitFor(() -> "已收藏".equals(toast()));
        // A freshly opened screen shows the box checked, so the favourite is loaded from the
        // server.
        assertTrue(open("101").<CheckBox>findViewById(R.id.collect_box).isChecked());
    }

    @Test
    public void shareOffersTheDownloadLink() throws Exception {
        GameInfoActivity game = open("101");
        click(game, R.id.share_btn);
        Intent chooser = shadowOf(game).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser wraps the SEND intent, whose text is the game's file URL on the stub server.
        assertEquals(server.url() + "files/101.apk", send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
