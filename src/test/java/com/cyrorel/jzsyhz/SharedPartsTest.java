/*
 * Tests of parts shared by several screens: UpdateUtils.checkApp against the server, AppGlobal's
 * login kept across a rebuilt instance, and APKDBManage's download records. checkApp reports
 * through a delegate into result, which each test sets to null first so waitFor sees only the new
 * answer. restart clears AppGlobal's static instance and inits a new one, so only what was stored
 * survives.
 */
package com.cyrorel.jzsyhz;

import android.app.Dialog;
import android.content.Context;

import com.cyrorel.jzsyhz.dbmanage.APKDBManage;
import com.cyrorel.jzsyhz.entity.APKFileEntity;
import com.cyrorel.jzsyhz.entity.UpdateEntity;
import com.cyrorel.jzsyhz.entity.UserEntity;
import com.cyrorel.jzsyhz.entity.UserTokenEntity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.ui.MainActivity;
import com.cyrorel.jzsyhz.util.SPUtils;
import com.cyrorel.jzsyhz.util.UpdateUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class SharedPartsTest extends AppTest {

    /**
     * Boxed Boolean so that null means no answer yet; an array so the anonymous delegate can write
     * it.
     */
    private final Boolean[] result = new Boolean[1];

    private void checkApp(Context context) throws Exception {
        new UpdateUtils(context).checkApp("gamehandle?mod=appStart", new UpdateUtils.UpdateUtilsDelegate() {
            @Override
            public void onResult(boolean isComeApp) {
                result[0] = isComeApp;
            }
        });
        waitFor(() -> result[0] != null);
    }

    @Test
    public void checkAppSavesSplashAndOffersNewerVersion() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        result[0] = null;
        // With app_version 2 on the server, checkApp answers true, stores the splash UpdateEntity
        // with ad id 101 under SP_SPLASH, and shows an update dialog.
        server.catalogue().getAsJsonObject("app_start").addProperty("app_version", "2");
        checkApp(activity);
        assertTrue(result[0]);
        UpdateEntity saved = (UpdateEntity) SPUtils.getObject(activity, AppGlobal.SP_SPLASH, UpdateEntity.class);
        assertEquals("101", saved.getAd_id());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // a dismiss listener answers the dismissal, not its own setting
        boolean[] dismissed = {false};
        dialog.setOnDismissListener(d -> dismissed[0] = true);
        assertTrue(dialog.isShowing());
        dialog.dismiss();
        waitFor(() -> dismissed[0]);
    }

    @Test
    public void checkAppSameVersionAndServerErrorAnswerFalse() throws Exception {
        MainActivity activity = launch(MainActivity.class, null);
        result[0] = null;
        // An unchanged version answers false, and so does a stopped server. The delegate must be
        // called on failure too, or waitFor would never see a non-null result.
        checkApp(activity);
        assertFalse(result[0]);
        server.stop();
        result[0] = null;
        checkApp(activity);
        assertFalse(result[0]);
    }

    /**
     * token_expire is in seconds since the epoch, matching the currentTimeMillis / 1000 that
     * callers pass.
     */
    private UserTokenEntity token(long expire) {
        UserTokenEntity token = new UserTokenEntity();
        token.setToken("t1");
        token.setToken_expire(expire);
        return token;
    }

    private AppGlobal restart(Context context) throws Exception {
        Field field = AppGlobal.class.getDeclaredField("instance");
        field.setAccessible(true);
        field.set(null, null);
        AppGlobal global = AppGlobal.getIstance(context);
        global.init();
        return global;
    }

    @Test
    public void loginIsKeptAcrossRestartUntilItExpires() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        UserEntity user = new UserEntity();
        user.setUser(new UserEntity.UserBean());
        user.getUser().setUser_name("小明");
        // An expiry an hour ahead keeps the login after restart. One second in the past makes the
        // restarted instance logged out, though the token is still stored.
        AppGlobal.getIstance(context).setUserTokenEntity(token(System.currentTimeMillis() / 1000 + 3600));
        AppGlobal.getIstance(context).setUserEntity(user);

        AppGlobal global = restart(context);
        assertTrue(global.isLogin());
        assertEquals("小明", global.getUserEntity().getUser().getUser_name());

        global.setUserTokenEntity(token(System.currentTimeMillis() / 1000 - 1));
        assertFalse(restart(context).isLogin());

        // userOut removes the stored UserEntity, whose SPUtils key is its class name.
        global.userOut();
        assertNull(SPUtils.getObject(context, UserEntity.class.getName(), UserEntity.class));
    }

    @Test
    public void downloadRecordIsStoredUpdatedAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        APKFileEntity entity = new APKFileEntity();
        entity.setId("101");
        entity.setCat_id("1");
        entity.setTitle("星辰传说");
        entity.setPackageName("com.example.game101");
        entity.setLoadState(APKFileEntity.WAIT);
        entity.setFilePath("");
        entity.setMsg("");
        // Inserting and then updating the same id 101 must leave a single row that carries the
        // updated length 100 and the STOP state, and can be found again by id.
        assertTrue(APKDBManage.getIstance(context).insertItem(entity));
        entity.setCurrentLength(100);
        entity.setLoadState(APKFileEntity.STOP);
        APKDBManage.getIstance(context).updateItem(entity);

        List<APKFileEntity> all = APKDBManage.getIstance(context).selectAll();
        assertEquals(1, all.size());
        assertEquals("1", all.get(0).getCat_id());
        assertEquals(100, all.get(0).getCurrentLength());
        assertEquals(APKFileEntity.STOP, all.get(0).getLoadState());
        assertNotNull(APKDBManage.getIstance(context).selectItem("101"));
    }
}
