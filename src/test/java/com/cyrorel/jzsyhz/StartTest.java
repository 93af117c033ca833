/*
 * Tests of app start: LaunchActivity goes straight to MainActivity when no splash data is saved.
 * On a later start it shows an ad with a skip countdown, and either the ad opens its game or skip
 * moves on. firstStart is the shared setup; it waits until MainActivity has stored SP_SPLASH,
 * which the following LaunchActivity needs to show the ad. The double back exit and a saved login
 * on the me tab are checked too.
 */
package com.cyrorel.jzsyhz;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.cyrorel.jzsyhz.entity.UserEntity;
import com.cyrorel.jzsyhz.entity.UserTokenEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.ui.LaunchActivity;
import com.cyrorel.jzsyhz.ui.MainActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /** First launch: no splash info yet, so straight on to the main screen, which saves it. */
    MainActivity firstStart() throws Exception {
        LaunchActivity launch = launch(LaunchActivity.class, null);
        // idle(100) gives LaunchActivity's timed move on to MainActivity time to run.
        idle(100);
        MainActivity main = next(launch, MainActivity.class);
        waitFor(() -> main.getSharedPreferences(AppGlobal.SP_FILE_NAME, 0).contains(AppGlobal.SP_SPLASH));
        return main;
    }

    @Test
    public void firstStartShowsTheThreeTabsAndTheHomeList() throws Exception {
        MainActivity main = firstStart();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        RecyclerView list = (RecyclerView) main.findViewById(R.id.youxi_recycler_view);
        // The home list fills asynchronously, so waitFor polls until more than 16 items are there.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 16);
    }

    @Test
    public void secondStartShowsTheAdAndTheAdOpensItsGame() throws Exception {
        firstStart();
        LaunchActivity launch = launch(LaunchActivity.class, null);
        Button skip = (Button) launch.findViewById(R.id.skip_btn);
        assertEquals(View.VISIBLE, skip.getVisibility());
        // The skip text ends in 秒, showing the countdown is running.
        assertTrue(skip.getText().toString().endsWith("秒"));
        // Tapping the ad opens MainActivity, which goes on to GameInfoActivity for id 101, the ad
        // id stored in the splash data.
        click(launch, R.id.launch_img);
        idle(50);
        MainActivity main = next(launch, MainActivity.class);
        GameInfoActivity game = next(main, GameInfoActivity.class);
        assertEquals("101", game.getIntent().getStringExtra("id"));
        idle(1100); // the countdown thread ends
    }

    @Test
    public void skipGoesOnToTheMainScreen() throws Exception {
        firstStart();
        LaunchActivity launch = launch(LaunchActivity.class, null);
        click(launch, R.id.skip_btn);
        idle(50);
        next(launch, MainActivity.class);
        assertTrue(launch.isFinishing());
        idle(1100); // the countdown thread ends
    }

    @Test
    public void backTwiceLeaves() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // The first back only toasts 再按一次退出程序 and stays open; a second back right after finishes
        // the activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", toast());
        assertTrue(!main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void savedLoginShowsOnTheMeTabAfterRestart() throws Exception {
        // The first activity only supplies a context for storing the token and user. A new
        // MainActivity must then show 老用户 once the pager is switched to the me tab at index 2.
        MainActivity first = launch(MainActivity.class, null);
        UserTokenEntity token = new UserTokenEntity();
        token.setToken("none");
        token.setToken_expire(System.currentTimeMillis() / 1000 + 3600);
        UserEntity user = new UserEntity();
        user.setUser(new UserEntity.UserBean());
        user.getUser().setUser_name("老用户");
        user.getUser().setPhone("13800000000");
        user.getUser().setImage("");
        AppGlobal.getIstance(first).setUserTokenEntity(token);
        AppGlobal.getIstance(first).setUserEntity(user);
        startServer();
        MainActivity main = launch(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(2);
        idle(100);
        assertEquals("老用户", text(main.getWindow().getDecorView(), R.id.name_text));
    }
}
