/*
 * Robolectric tests of the me tab (the third page of MainActivity's pager) and the screens it
 * leads to. They check that menu rows open the right activities with the right extras, both logged
 * out and logged in, and that feedback refuses empty input and reaches the server's guestbook.
 * They also cover settings that are range-checked and survive a rebuilt AppGlobal, the cache size
 * shown and cleared, the update check's three outcomes, the app manager's uninstall request, and
 * deleting the user's own comments. Tests that need a user call loginAs first and only then launch
 * the screen, so it is built with that user.
 */
package com.cyrorel.jzsyhz;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.dialog.EditDialog;
import com.cyrorel.jzsyhz.ui.MainActivity;
import com.cyrorel.jzsyhz.ui.WebViewActivity;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.ui.tab.user.DCRActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserEvaluationActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserGiftActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserIdeaActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserSettingActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserYYGLActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeTabTest extends AppTest {

    /**
     * Page index 2 of viewPager is the me tab; the view returned by getView on that page is the
     * root the assertions search.
     */
    View meTab(MainActivity main) throws Exception {
        return page(main.getWindow().getDecorView(), R.id.viewPager, 2).getView();
    }

    @Test
    public void meTabShowsTheUserAndItsRowsOpenTheirScreens() throws Exception {
        // Logged out, the name shows 未登陆 and the menu is expected with ten rows. Row 2 leads to
        // LoginActivity, while rows 0, 1 and 9 open their screens without a login.
        MainActivity main = launch(MainActivity.class, null);
        View me = meTab(main);
        assertEquals("未登陆", text(me, R.id.name_text));
        RecyclerView menu = list(me, R.id.recycler_view, 10);
        row(menu, 2).performClick();
        next(main, LoginActivity.class);
        row(menu, 0).performClick();
        // DCRActivity serves several rows and is told apart by the int extra type: row 0 gives 1,
        // row 4 gives 2, row 6 gives 3. The default 0 of getIntExtra makes a missing extra fail
        // the check.
        assertEquals(1, next(main, DCRActivity.class).getIntent().getIntExtra("type", 0));
        row(menu, 1).performClick();
        next(main, UserYYGLActivity.class);
        row(menu, 9).performClick();
        next(main, UserSettingActivity.class);

        // MainActivity is launched again after loginAs because the me tab built earlier still
        // shows the logged-out state.
        loginAs("13700000001");
        main = launch(MainActivity.class, null);
        me = meTab(main);
        assertEquals("用户0001", text(me, R.id.name_text));
        assertEquals("13700000001", text(me, R.id.info_text));
        menu = list(me, R.id.recycler_view, 10);
        // The same row 2 that asked for login before now opens UserGiftActivity with defaultindex
        // 1.
        row(menu, 2).performClick();
        assertEquals(1, next(main, UserGiftActivity.class).getIntent().getIntExtra("defaultindex", 0));
        row(menu, 4).performClick();
        assertEquals(2, next(main, DCRActivity.class).getIntent().getIntExtra("type", 0));
        row(menu, 5).performClick();
        next(main, UserEvaluationActivity.class);
        row(menu, 6).performClick();
        assertEquals(3, next(main, DCRActivity.class).getIntent().getIntExtra("type", 0));
        row(menu, 8).performClick();
        next(main, UserIdeaActivity.class);
    }

    @Test
    public void feedbackRefusesEmptyAndIsSent() throws Exception {
        loginAs("13700000002");
        UserIdeaActivity idea = launch(UserIdeaActivity.class, null);
        // With the content box still empty, submitting only toasts 请填写意见!. The second submit
        // completes asynchronously, so waitFor polls the guestbook, whose entry is the user's
        // phone, a colon and the text.
        click(idea, R.id.tj_btn);
        assertEquals("请填写意见!", toast());
        ((EditText) idea.findViewById(R.id.content_edit)).setText("希望多些游戏");
        click(idea, R.id.tj_btn);
        waitFor(() -> !server.guestbook.isEmpty());
        assertEquals("13700000002: 希望多些游戏", server.guestbook.get(0));
    }

    /**
     * Opens the max-thread EditDialog by clicking its row, found as the latest dialog Robolectric
     * recorded, types value into its edit field and presses ok.
     */
    void maxThreads(UserSettingActivity settings, String value) {
        click(settings, R.id.max_thread_layout);
        EditDialog dialog = (EditDialog) ShadowDialog.getLatestDialog();
        dialog.edit.setText(value);
        dialog.findViewById(R.id.ok).performClick();
    }

    @Test
    public void settingsAreCheckedAndKeptAfterRestart() throws Exception {
        UserSettingActivity settings = launch(UserSettingActivity.class, null);
        // 11 is outside the accepted range of 3 to 10 and only brings the toast, leaving the value
        // unchanged. 10 is the upper bound and is accepted and shown.
        maxThreads(settings, "11");
        assertEquals("数量不可以大于10并且不可以小于3", toast());
        maxThreads(settings, "10");
        assertEquals("10", text(settings.getWindow().getDecorView(), R.id.max_thread_text));
        CheckBox notification = (CheckBox) settings.findViewById(R.id.notification_box);
        // A single click is expected to leave the box unchecked, so the box starts checked.
        notification.performClick();
        assertFalse(notification.isChecked());

        // Clearing AppGlobal's private static instance by reflection and calling init on a new one
        // acts as a restart, so the asserted values must come back from storage rather than
        // memory.
        Field field = AppGlobal.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        AppGlobal.getIstance(settings).init();
        assertEquals(10, AppGlobal.getIstance(settings).getThreadPoolMax());
        assertFalse(AppGlobal.getIstance(settings).isNotificationShow());
    }

    @Test
    public void cacheIsClearedAndItsSizeShown() throws Exception {
        // A 4096-byte file in the cache dir shows as 4.0KB, that is 4096 / 1024 with one decimal.
        // Clearing finishes later, hence waiting until the text reads 0B.
        Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), "old").toPath(), new byte[4096]);
        UserSettingActivity settings = launch(UserSettingActivity.class, null);
        assertEquals("4.0KB", text(settings.getWindow().getDecorView(), R.id.cache_text));
        click(settings, R.id.cache_layout);
        waitFor(() -> text(settings.getWindow().getDecorView(), R.id.cache_text).equals("0B"));
    }

    @Test
    public void updateCheckAnswersEveryCaseAndClosesItsDialog() throws Exception {
        UserSettingActivity settings = launch(UserSettingActivity.class, null);
        // With the server's version unchanged the check toasts 当前已是最新版本. Setting
        // app_start.app_version to 5 in the catalogue makes the next check show a dialog whose
        // content text comes from the server.
        click(settings, R.id.update_layout);
        waitFor(() -> "当前已是最新版本".equals(toast()));

        server.catalogue().getAsJsonObject("app_start").addProperty("app_version", "5");
        click(settings, R.id.update_layout);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.content) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", text(offer.getWindow().getDecorView(), R.id.content));
        // Accepting toasts 已在后台下载 and downloads in the background. When the download ends an
        // ACTION_VIEW intent is started on the saved file, whose path ends in _v5.apk for the
        // offered version and whose length must equal the game.apk test resource.
        offer.findViewById(R.id.ok).performClick();
        assertEquals("已在后台下载", toast());
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertTrue(install.getData().getPath().endsWith("_v5.apk"));
        assertEquals(new File(getClass().getResource("/stubserver/files/game.apk").toURI()).length(), new File(install.getData().getPath()).length());

        // With the server stopped, the check still shows its loading dialog, and the dialog must
        // close again once the request fails.
        server.stop();
        click(settings, R.id.update_layout);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());

        click(settings, R.id.about_layout);
        assertTrue(next(settings, WebViewActivity.class).getIntent().getStringExtra("url").endsWith("about.html"));
    }

    @Test
    public void appManagerListsAppsAndAsksToUninstall() throws Exception {
        // Robolectric's package manager gets one extra package. The app manager's list is read
        // with one expected row, whose size_text holds that package name.
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.other";
        info.versionName = "2.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        UserYYGLActivity manager = launch(UserYYGLActivity.class, null);
        RecyclerView list = list(manager.getWindow().getDecorView(), R.id.recycler_view, 1);
        assertEquals("com.example.other", text(row(list, 0), R.id.size_text));
        // Uninstall is only requested: an ACTION_DELETE intent with the package: URI of that app,
        // recorded by the activity's shadow.
        row(list, 0).findViewById(R.id.unInstall_btn).performClick();
        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.other", uninstall.getDataString());
    }

    @Test
    public void myCommentsAreListedAndDeleted() throws Exception {
        // The comment is posted through HttpHelp directly. The one-element array lets the
        // anonymous callback raise a flag, and waiting on it ensures the server holds the comment
        // before UserEvaluationActivity loads its list.
        loginAs("13700000003");
        Map<String, String> params = new HashMap<>();
        params.put("game_id", "101");
        params.put("content", "不错");
        final boolean[] sent = {false};
        HttpHelp.getIstance(RuntimeEnvironment.getApplication()).post("comment?mod=addComment", params, new HttpHelpCallback<String>() {
            @Override
            public void onSuccess(String obj, int id) {
                sent[0] = true;
            }
        });
        waitFor(() -> sent[0]);
        UserEvaluationActivity mine = launch(UserEvaluationActivity.class, null);
        RecyclerView list = list(mine.getWindow().getDecorView(), R.id.recycler_view, 1);
        assertEquals("不错", text(row(list, 0), R.id.info_text));
        // Delete shows a loading dialog. The row count reaching 0 together with the dialog no
        // longer showing proves both the removal and that the dialog is closed afterwards.
        row(list, 0).findViewById(R.id.delect_btn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(loading.isShowing());
    }
}
