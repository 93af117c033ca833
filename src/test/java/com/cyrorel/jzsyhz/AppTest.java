package com.cyrorel.jzsyhz;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import android.content.Context;

import com.cyrorel.jzsyhz.entity.UserEntity;
import com.cyrorel.jzsyhz.entity.UserTokenEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh server replacement on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // the app's singletons keep the context of the test that made them
        for (String name : new String[]{"global.AppGlobal", "network.HttpHelp", "dbmanage.DBHelper", "dbmanage.APKDBManage",
                "openutil.GlideUtils", "service.APKDownThreadPool", "service.NotificationUtils"}) {
            Field field = Class.forName("com.cyrorel.jzsyhz." + name).getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        server = new StubServer(0);
        HttpHelp.BASE_URL = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected void idle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the activity that the given one asked for, as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) throws Exception {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", intent != null);
        assertTrue(intent.getComponent().getClassName(), intent.getComponent().getClassName().equals(expected.getName()));
        return launch(expected, intent);
    }

    protected String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The tab page's fragment of a pager of fragments. */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T page(View root, int pagerId, int index) throws Exception {
        ViewPager pager = (ViewPager) root.findViewById(pagerId);
        pager.setCurrentItem(index);
        idle(50);
        return (T) ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /** Waits until the list under root shows at least count rows and gives it. */
    protected RecyclerView list(View root, int id, int count) throws Exception {
        RecyclerView list = (RecyclerView) root.findViewById(id);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= count);
        return list;
    }

    /** Brings the row into view and gives its view. */
    protected View row(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        idle(30);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Registers the phone on the server and keeps the login in the app, as the login screens do. */
    protected void loginAs(String phone) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final Object[] reply = new Object[1];
        Map<String, String> params = new HashMap<>();
        params.put("user_name", phone);
        HttpHelp.getIstance(context).post("account/?mod=sendCode", params, new HttpHelpCallback<String>() {
        });
        waitFor(() -> server.log.toString().contains("SMS to " + phone));
        params.put("code", smsCode(phone));
        params.put("password", "secret");
        HttpHelp.getIstance(context).post("register/?mod=register", params, new HttpHelpCallback<UserTokenEntity>() {
            @Override
            public void onSuccess(UserTokenEntity obj, int id) {
                AppGlobal.getIstance(context).setUserTokenEntity(obj);
                HttpHelp.getIstance(context).post("account/?mod=getUser", null, new HttpHelpCallback<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity obj, int id) {
                        AppGlobal.getIstance(context).setUserEntity(obj);
                        reply[0] = obj;
                    }
                });
            }
        });
        waitFor(() -> reply[0] != null);
    }

    /** Runs the service that the app asked Android to start, as Android would. */
    protected void runService() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertTrue("no service started", intent != null);
        Robolectric.buildService(com.cyrorel.jzsyhz.service.APKDownService.class, intent).create().startCommand(0, 1);
    }

    /** Taps the send-code button and gives the new SMS code that the server wrote to its log. */
    protected String sendCode(Activity activity, int button, String phone) throws Exception {
        long sent = server.log.stream().filter(line -> line.startsWith("SMS to " + phone)).count();
        click(activity, button);
        waitFor(() -> server.log.stream().filter(line -> line.startsWith("SMS to " + phone)).count() > sent);
        return smsCode(phone);
    }

    /** The SMS code the server wrote to its log for the phone. */
    protected String smsCode(String phone) {
        for (int i = server.log.size() - 1; i >= 0; i--) {
            String line = server.log.get(i);
            if (line.startsWith("SMS to " + phone)) return line.substring(line.length() - 6);
        }
        throw new AssertionError("no code sent to " + phone);
    }
}
