/*
 * Robolectric tests that drive the APK download flow against the stub server held by AppTest. The
 * flow runs through the game detail button, the download service, the notification, the install
 * broadcast, the download manager and the link checker. Each step follows the same cycle: click a
 * button, call runService so the queued service work runs, then waitFor a button label or a
 * database state. Progress is only observable through the button text and the APKDBManage record.
 * Server fields such as fileDelayMillis, brokenApkId and ignoreRange are set before the click they
 * are meant to shape.
 */
package com.cyrorel.jzsyhz;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.pm.ResolveInfo;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.cyrorel.jzsyhz.dbmanage.APKDBManage;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.service.APKDownService;
import com.cyrorel.jzsyhz.ui.TestActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.user.DCRActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadTest extends AppTest {

    /**
     * The Robolectric application, used as the context for intents, system services and the
     * APKDBManage and AppGlobal singletons.
     */
    android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Passes the game id as the "id" extra and blocks until the subtitle is non-empty, i.e. the
     * detail request has answered; callers read or click the download button only after this.
     */
    GameInfoActivity open(String id) throws Exception {
        Intent intent = new Intent(app(), GameInfoActivity.class);
        intent.putExtra("id", id);
        GameInfoActivity game = launch(GameInfoActivity.class, intent);
        waitFor(() -> text(game.getWindow().getDecorView(), R.id.subtitle_text).length() > 0);
        return game;
    }

    String button(GameInfoActivity game) {
        return ((Button) game.findViewById(R.id.down_btn)).getText().toString();
    }

    /**
     * Reads until read returns no more bytes, either at end of stream or once the buffer is full,
     * since a zero-length read returns 0. The result is trimmed to the n bytes read, so a 150 KiB
     * resource yields a 150 KiB array, and nothing beyond 400 KiB is kept.
     */
    byte[] serverApk() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("/stubserver/files/game.apk")) {
            byte[] all = new byte[400 * 1024];
            int n = 0;
            for (int r; (r = in.read(all, n, all.length - n)) > 0; ) n += r;
            return Arrays.copyOf(all, n);
        }
    }

    /** Starts the game's download on its screen, pauses it, and resumes it at full speed. */
    APKFileEntity pauseAndResume(GameInfoActivity game, String id) throws Exception {
        // Slows the stub server's file response so the pause click can land before the transfer
        // ends.
        server.fileDelayMillis = 200;
        click(game, R.id.down_btn);
        runService();
        // While the download runs, the button label ends in "/S"; a notification must already be
        // posted for it.
        waitFor(() -> button(game).endsWith("/S"));
        assertFalse(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());

        click(game, R.id.down_btn);
        runService();
        waitFor(() -> button(game).equals("点击继续"));
        // Strictly between 0 and the full size proves the pause stopped mid-file and that the
        // record kept the partial length.
        long paused = APKDBManage.getIstance(app()).selectItem(id).getCurrentLength();
        assertTrue(paused > 0 && paused < serverApk().length);

        // Removing the delay lets the resume finish. A byte-for-byte match then shows that the
        // resumed bytes join the partial file without gaps or duplicates.
        server.fileDelayMillis = 0;
        click(game, R.id.down_btn);
        runService();
        waitFor(() -> button(game).equals("点击安装"));
        APKFileEntity record = APKDBManage.getIstance(app()).selectItem(id);
        assertTrue(Arrays.equals(serverApk(), Files.readAllBytes(new File(record.getFilePath()).toPath())));
        assertEquals(serverApk().length, record.getTotalLength());
        return record;
    }

    @Test
    public void downloadPausesResumesFromTheSameByteAndInstalls() throws Exception {
        // A game never downloaded starts on the initial download label.
        GameInfoActivity game = open("101");
        assertEquals("点击下载,领取豪礼", button(game));
        APKFileEntity record = pauseAndResume(game, "101");
        // The app reports the finished download to the server; the request appears in the stub
        // server's log.
        waitFor(() -> server.log.toString().contains("gamehandle?addDownLog"));

        // Clicking a finished download's button starts an ACTION_VIEW intent whose data is the
        // file URI of the saved APK.
        click(game, R.id.down_btn);
        runService();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.fromFile(new File(record.getFilePath())), install.getData());

        // Android installs it: the game offers open, and the receiver drops the file and the record
        PackageInfo info = new PackageInfo();
        // Fakes the install: the package is registered with the shadow package manager, so later
        // checks see it as installed, and a matching PACKAGE_ADDED intent carries the package:
        // URI.
        info.packageName = "com.example.game101";
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app().getPackageManager()).installPackage(info);
        Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game101"));
        // Android hands the system broadcast to the receivers that the manifest declares
        for (ResolveInfo receiver : app().getPackageManager().queryBroadcastReceivers(added, 0)) {
            ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app(), added);
        }
        // After the manifest receivers run, the APK file is deleted with a toast, and reopening
        // the game shows the open label because the package now exists.
        assertEquals("安装包已删除", toast());
        assertFalse(new File(record.getFilePath()).exists());
        assertEquals("点击打开", button(open("101")));
    }

    @Test
    public void aServerErrorOffersRetry() throws Exception {
        // The stub server fails the file request for this id, so the button must settle on the
        // retry label.
        server.brokenApkId = "102";
        GameInfoActivity game = open("102");
        click(game, R.id.down_btn);
        runService();
        waitFor(() -> button(game).equals("点击重试"));
    }

    @Test
    public void aResumeThatTheServerAnswersWholeStartsOver() throws Exception {
        // With ranges ignored, the resumed request gets the whole file again; pauseAndResume's
        // byte-for-byte check then proves the client starts the file over instead of appending the
        // full body to the partial one.
        server.ignoreRange = true;
        pauseAndResume(open("105"), "105");
    }

    @Test
    public void aRestartedServiceStopsWhatWasDownloading() throws Exception {
        // Seeds a record left in DOWNLOAD state with 1000 bytes done, as a killed process would
        // leave it.
        APKFileEntity entity = new APKFileEntity();
        entity.setId("105");
        entity.setTitle("三国群英");
        entity.setLoadState(APKFileEntity.DOWNLOAD);
        entity.setCurrentLength(1000);
        entity.setFilePath("");
        entity.setMsg("");
        APKDBManage.getIstance(app()).insertItem(entity);
        // Android restarts the sticky service with no intent
        Robolectric.buildService(APKDownService.class, null).create().startCommand(0, 1);
        // Starting the freshly created service with a null intent must move that record to STOP,
        // so no download stays marked as running.
        assertEquals(APKFileEntity.STOP, APKDBManage.getIstance(app()).selectItem("105").getLoadState());
    }

    @Test
    public void noNotificationWhenTheSettingIsOff() throws Exception {
        // With the setting off, a complete download must leave the shadow NotificationManager with
        // no notifications at all.
        AppGlobal.getIstance(app()).setNotificationShow(false);
        GameInfoActivity game = open("106");
        click(game, R.id.down_btn);
        runService();
        waitFor(() -> button(game).equals("点击安装"));
        assertTrue(shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void newDownloadsReplaceStaleFilesAndEachNotificationOpensItsGame() throws Exception {
        // Pre-creates a 500 KiB zero-filled file under the title-based name that game 103's
        // download writes to.
        File stale = new File(AppGlobal.getIstance(app()).getApkDownFilePath(), "武侠江湖.apk");
        Files.write(stale.toPath(), new byte[500 * 1024]);
        for (String id : new String[]{"103", "104"}) {
            GameInfoActivity game = open(id);
            click(game, R.id.down_btn);
            runService();
            waitFor(() -> button(game).equals("点击安装"));
        }
        // The old file now holds exactly the server APK, so the download replaced it rather than
        // appending or keeping its larger size.
        assertTrue(Arrays.equals(serverApk(), Files.readAllBytes(stale.toPath())));
        // Collects the "id" extra saved in each notification's content PendingIntent; the set must
        // be exactly both ids, one notification per game.
        Set<String> opened = new HashSet<>();
        for (Notification notification : shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            opened.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("id"));
        }
        assertEquals(new HashSet<>(Arrays.asList("103", "104")), opened);
    }

    @Test
    public void downloadManagerPausesResumesAndDeletes() throws Exception {
        // The delay keeps the transfer running long enough for the pause from the manager row to
        // land mid-file.
        server.fileDelayMillis = 200;
        GameInfoActivity game = open("103");
        click(game, R.id.down_btn);
        runService();
        // Type 1 opens DCRActivity as the download manager, whose list must show the one download.
        Intent intent = new Intent(app(), DCRActivity.class);
        intent.putExtra("type", 1);
        DCRActivity manager = launch(DCRActivity.class, intent);
        RecyclerView list = list(manager.getWindow().getDecorView(), R.id.recycler_view, 1);
        // Pausing only after the record reaches DOWNLOAD, plus 100 ms of idle time, makes the
        // row's button act as pause rather than start.
        waitFor(() -> APKDBManage.getIstance(app()).selectItem("103").getLoadState() == APKFileEntity.DOWNLOAD);
        idle(100);
        row(list, 0).findViewById(R.id.down_btn).performClick();
        runService();
        waitFor(() -> APKDBManage.getIstance(app()).selectItem("103").getLoadState() == APKFileEntity.STOP);
        // the partial file is gone: the resume starts again from the first byte
        File partial = new File(APKDBManage.getIstance(app()).selectItem("103").getFilePath());
        // Deleting the partial file leaves nothing to resume from; the finished file must still
        // equal the server APK.
        assertTrue(partial.delete());
        server.fileDelayMillis = 0;
        row(list, 0).findViewById(R.id.down_btn).performClick();
        runService();
        waitFor(() -> APKDBManage.getIstance(app()).selectItem("103").getLoadState() == APKFileEntity.FINSH);
        assertTrue(Arrays.equals(serverApk(), Files.readAllBytes(partial.toPath())));

        // Deleting from the row shows the toast, empties the adapter and removes every database
        // record.
        row(list, 0).findViewById(R.id.delect_btn).performClick();
        runService();
        assertEquals("安装包已删除", toast());
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(APKDBManage.getIstance(app()).selectAll().isEmpty());
    }

    @Test
    public void favouritesAndDownloadedGamesComeFromTheServer() throws Exception {
        // After favouriting game 104, a server-side download log for the same user and game 105 is
        // added; the downloaded list below must show game 105.
        loginAs("13900000003");
        GameInfoActivity game = open("104");
        game.findViewById(R.id.collect_box).performClick();
        waitFor(() -> "已收藏".equals(toast()));
        server.downLogs.add(new String[]{"13900000003", "105"});

        // Type 2 lists favourites. Unfavouriting the only row shows a loading dialog, which must
        // be dismissed once the row is gone.
        Intent favourites = new Intent(app(), DCRActivity.class);
        favourites.putExtra("type", 2);
        DCRActivity collect = launch(DCRActivity.class, favourites);
        RecyclerView list = list(collect.getWindow().getDecorView(), R.id.recycler_view, 1);
        assertTrue(row(list, 0).findViewById(R.id.title_text).isShown());
        row(list, 0).findViewById(R.id.collect_box).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertFalse(loading.isShowing());

        Intent downloaded = new Intent(app(), DCRActivity.class);
        downloaded.putExtra("type", 3);
        // Type 3 lists downloaded games, taken from the server log seeded above.
        DCRActivity record = launch(DCRActivity.class, downloaded);
        RecyclerView games = list(record.getWindow().getDecorView(), R.id.recycler_view, 1);
        assertTrue(text(row(games, 0), R.id.title_text).startsWith("三国群英"));
        assertTrue(row(games, 0).findViewById(R.id.title_text).isShown());
    }

    @Test
    public void linkCheckerWalksEveryPageAndReportsBrokenLinks() throws Exception {
        // the oldest game is checked last, so its report ends the walk
        server.brokenApkId = "101";
        // Blanks the second catalogue game's down_url, which the checker must report as a local
        // request error, while game 101 gets a server 500.
        server.catalogue().getAsJsonArray("games").get(1).getAsJsonObject().addProperty("down_url", "");
        TestActivity test = launch(TestActivity.class, null);
        click(test, R.id.start_btn);
        waitFor(() -> text(test.getWindow().getDecorView(), R.id.error_info_text).contains("星辰传说,服务器网络请求失败:500"));
        assertTrue(text(test.getWindow().getDecorView(), R.id.error_info_text).contains("本地网络请求异常"));
        // The counter reaching 20 of 20 shows every catalogue page was walked.
        assertTrue(text(test.getWindow().getDecorView(), R.id.now_item_info_text).startsWith("测试中:(20/20)"));
    }
}
