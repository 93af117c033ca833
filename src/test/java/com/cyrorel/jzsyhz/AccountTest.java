/*
 * Robolectric tests that drive the account screens through their views against AppTest's server.
 * They cover registering, logging out, logging in by password and by SMS code, resetting and
 * changing the password, renaming, and uploading an avatar picked from the gallery. SMS codes are
 * read from the server log through sendCode, and asynchronous replies are awaited with waitFor.
 * Each test registers the same phone again, because AppTest starts a new server before every test.
 */
package com.cyrorel.jzsyhz;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.openview.dialog.EditDialog;
import com.cyrorel.jzsyhz.ui.login.LoginActivity;
import com.cyrorel.jzsyhz.ui.login.PasswordActivity;
import com.cyrorel.jzsyhz.ui.login.RegisterActivity;
import com.cyrorel.jzsyhz.ui.login.ResetPasswordActivity;
import com.cyrorel.jzsyhz.ui.tab.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTest {

    /**
     * Passes isMobileNO: eleven digits that start with 13.
     */
    static final String PHONE = "13912345678";

    void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    boolean loggedIn() {
        return AppGlobal.getIstance(RuntimeEnvironment.getApplication()).isLogin();
    }

    void register(LoginActivity login) throws Exception {
        // next checks that the register button asked for RegisterActivity, then launches it with
        // that intent.
        click(login, R.id.userloging_zc_btn);
        RegisterActivity register = next(login, RegisterActivity.class);
        assertEquals("注册", text(register.getWindow().getDecorView(), R.id.base_title_text));
        type(register, R.id.userregister_zh_edit, PHONE);
        type(register, R.id.userregister_yzm_edit, sendCode(register, R.id.userregister_yzm_btn, PHONE));
        type(register, R.id.userregister_mm_edit, "pass1");
        click(register, R.id.userregister_zc_btn);
        // Registration finishes the screen with RESULT_OK only after the server replies, so
        // waiting for isFinishing covers the round trip.
        waitFor(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
    }

    @Test
    public void registerLogOutAndLogInWithPasswordAndWithCode() throws Exception {
        // Registration leaves the user logged in. The logout row clears the login before click
        // returns, so no waitFor is needed.
        register(launch(LoginActivity.class, null));
        assertTrue(loggedIn());
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        click(info, R.id.user_out_layout);
        assertFalse(loggedIn());

        LoginActivity login = launch(LoginActivity.class, null);
        // A seven-digit number fails the local phone check before any request is made, so the
        // toast is read at once.
        type(login, R.id.userloging_zh_edit, "1391234");
        click(login, R.id.userloging_log_btn);
        assertEquals("请正确填写手机号码!", toast());
        type(login, R.id.userloging_zh_edit, PHONE);
        type(login, R.id.userloging_mm_edit, "wrong");
        click(login, R.id.userloging_log_btn);
        // The server rejects the wrong password, so its toast appears only after waitFor has run
        // the main looper.
        waitFor(() -> "账号或密码错误".equals(toast()));
        type(login, R.id.userloging_mm_edit, "pass1");
        click(login, R.id.userloging_log_btn);
        waitFor(this::loggedIn);

        // Logs out directly through AppGlobal, so a fresh login screen can test the SMS path.
        AppGlobal.getIstance(login).userOut();
        LoginActivity sms = launch(LoginActivity.class, null);
        click(sms, R.id.userloging_sj_radio);
        type(sms, R.id.userloging_sj_zh_edit, PHONE);
        type(sms, R.id.userloging_sj_yzm_edit, sendCode(sms, R.id.userloging_sj_yzm_btn, PHONE));
        click(sms, R.id.userloging_log_btn);
        waitFor(this::loggedIn);
    }

    @Test
    public void forgottenPasswordIsResetWithACodeAndChangedWhileLoggedIn() throws Exception {
        register(launch(LoginActivity.class, null));
        // The reset runs for a logged-out user, and a successful reset logs the user back in.
        AppGlobal.getIstance(RuntimeEnvironment.getApplication()).userOut();
        PasswordActivity forgot = launch(PasswordActivity.class, null);
        type(forgot, R.id.userpwd_zh_edit, PHONE);
        type(forgot, R.id.userpwd_yzm_edit, sendCode(forgot, R.id.userpwd_yzm_btn, PHONE));
        type(forgot, R.id.userpwd_mm_edit, "pass2");
        click(forgot, R.id.userpwd_tj_btn);
        waitFor(this::loggedIn);
        // the code countdown stops with the screen
        String countdown = text(forgot.getWindow().getDecorView(), R.id.userpwd_yzm_btn);
        // After the screen is destroyed, the main looper clock moves three seconds; an unchanged
        // button text shows that the timer did not tick.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(forgot);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(countdown, text(forgot.getWindow().getDecorView(), R.id.userpwd_yzm_btn));

        ResetPasswordActivity change = launch(ResetPasswordActivity.class, null);
        // The reset made the password pass2, so the old password pass1 must be refused.
        type(change, R.id.userpwd_oldmm_edit, "pass1");
        type(change, R.id.userpwd_mm_edit, "pass3");
        click(change, R.id.userpwd_tj_btn);
        waitFor(() -> "原密码错误".equals(toast()));
        type(change, R.id.userpwd_oldmm_edit, "pass2");
        click(change, R.id.userpwd_tj_btn);
        waitFor(() -> "密码已修改".equals(toast()));

        LoginActivity login = launch(LoginActivity.class, null);
        // Logging out first makes the final login depend on the changed password pass3.
        AppGlobal.getIstance(login).userOut();
        type(login, R.id.userloging_zh_edit, PHONE);
        type(login, R.id.userloging_mm_edit, "pass3");
        click(login, R.id.userloging_log_btn);
        waitFor(this::loggedIn);
    }

    @Test
    public void renameAndUploadAnAvatar() throws Exception {
        register(launch(LoginActivity.class, null));
        UserInfoActivity info = launch(UserInfoActivity.class, null);
        click(info, R.id.name_layout);
        // The name row opens an EditDialog whose edit field and ok button are driven directly.
        EditDialog dialog = (EditDialog) ShadowDialog.getLatestDialog();
        dialog.edit.setText("新名字");
        dialog.findViewById(R.id.ok).performClick();
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.name_text).equals("新名字"));

        click(info, R.id.img_layout);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 0 of the chooser starts an ACTION_PICK activity for result, which is then read back
        // as the album request.
        shadowOf(choose.getListView()).performItemClick(0);
        Intent album = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // Writes a small JPEG to the temp file that Gallery reports as the picture's DATA path.
        try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Registering Gallery under the MediaStore authority makes the content URI returned below
        // resolve to that file.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        ShadowToast.reset(); // the rename toasted the same words
        // Delivers the album result as if a picture had been chosen, which starts the upload.
        shadowOf(info).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        waitFor(() -> "修改成功".equals(toast()));
        // The server names uploads files/upload_ under its own URL, and the app keeps that image
        // URL on the user.
        assertTrue(AppGlobal.getIstance(info).getUserEntity().getUser().getImage().startsWith(server.url() + "files/upload_"));
    }

    /** The device's picture gallery: one picture. */
    public static class Gallery extends ContentProvider {
        static File picture = new File(System.getProperty("java.io.tmpdir"), "gallery-picture.jpg");

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Every query, whatever its URI or projection, gets one row whose DATA column holds
            // the picture path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{picture.getPath()});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * The write methods change nothing: insert returns null, and delete and update report zero
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
