/*
 * Robolectric tests of the QR scanner opened from MainActivity's tabs: a link read from a code
 * returns to MainActivity and opens WebViewActivity on it, other text is toasted, and back cancels
 * with no result. scanFrom opens ZxingActivity from a tab's scan button, and frame feeds its
 * camera one synthetic preview frame through the camera's shadow. returnResult then hands the
 * scanner's recorded result to MainActivity as returning from startActivityForResult would, so
 * each test calls them in that order.
 */
package com.cyrorel.jzsyhz;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.Intent;
import android.hardware.Camera;
import android.view.KeyEvent;
import android.view.View;

import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.openview.zxing.ZxingActivity;
import com.cyrorel.jzsyhz.ui.MainActivity;
import com.cyrorel.jzsyhz.ui.WebViewActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ScanTest extends AppTest {

    /** Opens the scanner from the given tab's 扫描 button. */
    ZxingActivity scanFrom(MainActivity main, int tab) throws Exception {
        View page = page(main.getWindow().getDecorView(), R.id.viewPager, tab).getView();
        page.findViewById(R.id.scan_btn).performClick();
        // The scanner must be started for a result with AppGlobal.REQUEST_REQUEST_CODE_SCAN,
        // checked before next takes it as the started activity.
        ShadowActivity.IntentForResult request = shadowOf(main).peekNextStartedActivityForResult();
        assertEquals(AppGlobal.REQUEST_REQUEST_CODE_SCAN, request.requestCode);
        return next(main, ZxingActivity.class);
    }

    /** A preview frame (luminance first, as the camera's NV21 frames are) showing text as a QR code, or nothing. */
    void frame(ZxingActivity scanner, String text) throws Exception {
        // The scanner's private camera field gives both the preview size and the camera whose
        // shadow delivers frames.
        Field field = ZxingActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // An NV21 frame holds width*height luminance bytes followed by half as many chroma bytes;
        // at 640x480 that is 460800 bytes. Filling all bytes with 255 gives a white image.
        byte[] data = new byte[size.width * size.height * 3 / 2];
        java.util.Arrays.fill(data, (byte) 255);
        if (text != null) {
            // The code is drawn as a square of side min(width, height) in the top-left corner,
            // only in the luminance part.
            int side = Math.min(size.width, size.height);
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    java.util.Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // Dark modules set the byte at y * width + x to 0, the row-major position of pixel (x,
            // y) in the luminance plane.
            for (int y = 0; y < side; y++)
                for (int x = 0; x < side; x++)
                    if (code.get(x, y)) data[y * size.width + x] = 0;
        }
        shadowOf(camera).invokePreviewCallback(data);
    }

    void returnResult(MainActivity main, ZxingActivity scanner) {
        ShadowActivity shadow = shadowOf(scanner);
        // The request is rebuilt so that MainActivity receives the scanner's result code and
        // intent as its activity result.
        Intent request = new Intent(main, ZxingActivity.class);
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
    }

    @Test
    public void aLinkIsReadAndOpened() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        ZxingActivity scanner = scanFrom(main, 0);
        // Android asks the user for the camera; the user allows it
        assertEquals(AppGlobal.REQUEST_OPEN_CAMERA, shadowOf(scanner).getLastRequestedPermission().requestCode);
        shadowOf(scanner.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        scanner.onRequestPermissionsResult(AppGlobal.REQUEST_OPEN_CAMERA, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        // A blank frame decodes to nothing and keeps the scanner open; a frame carrying a code
        // finishes it.
        frame(scanner, null);
        assertFalse(scanner.isFinishing());
        frame(scanner, "https://example.org/game");
        assertTrue(scanner.isFinishing());
        returnResult(main, scanner);
        assertEquals("https://example.org/game", next(main, WebViewActivity.class).getIntent().getStringExtra("url"));
    }

    @Test
    public void plainTextIsShownAndBackReturnsNothing() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        // Camera is granted before the scanner opens, so this test answers no permission request.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ZxingActivity scanner = scanFrom(main, 1);
        frame(scanner, "礼包码 ABC123");
        returnResult(main, scanner);
        assertEquals("礼包码 ABC123", toast());

        ZxingActivity again = scanFrom(main, 0);
        // Back finishes the scanner with RESULT_CANCELED, so MainActivity would get no text.
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }
}
