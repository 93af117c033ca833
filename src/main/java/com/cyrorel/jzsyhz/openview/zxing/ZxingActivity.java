/*
 * Scans codes from the camera preview and returns the decoded text to the caller. Once camera
 * permission is present or granted, loadData opens the camera, registers this activity for preview
 * frames and surface events, and starts the preview. surfaceCreated then attaches the surface.
 * Frames are decoded with ZXing until one succeeds; that sets RESULT_OK with the text under
 * AppGlobal.INTENT_DECODED_CONTENT_KEY and finishes. onDestroy releases the camera.
 */
package com.cyrorel.jzsyhz.openview.zxing;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * 扫描二维码：相机预览的每一帧交给ZXing解码，读到后返回内容
 */
public class ZxingActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    Camera camera;
    SurfaceView surfaceView;
    /**
     * One reader serves all frames; it is reset after each attempt so state from one frame does
     * not carry into the next.
     */
    final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.zxing_activity);
        initAppBar(null, "扫描");
        initView();
    }

    @Override
    public void initView() {
        surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            loadData();
        } else {
            // The answer arrives in onRequestPermissionsResult, which either starts the camera or
            // closes the screen.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, AppGlobal.REQUEST_OPEN_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A different request code, an empty result or a denial all finish the activity.
        if (requestCode == AppGlobal.REQUEST_OPEN_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadData();
        } else {
            baseFinish();
        }
    }

    /**
     * 打开相机开始预览
     */
    @Override
    public void loadData() {
        // Camera.open() opens the first back-facing camera. The preview callback is set before
        // startPreview so frames reach onPreviewFrame from the start.
        camera = Camera.open();
        camera.setPreviewCallback(this);
        // The display itself is attached in surfaceCreated, once the surface exists.
        surfaceView.getHolder().addCallback(this);
        camera.startPreview();
    }

    @Override
    public void showData() {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // Without a preview display nothing can be shown, so the activity closes.
            baseFinish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The frame's luminance is read over its full preview size with no crop, so the whole
        // picture is searched.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            // Throws when no code is found, which is the usual outcome for most frames.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            Intent intent = new Intent();
            intent.putExtra(AppGlobal.INTENT_DECODED_CONTENT_KEY, result.getText());
            setResult(RESULT_OK, intent);
            baseFinish();
        } catch (Exception e) {
            //未读到，继续扫描
        } finally {
            // Runs after every attempt, on success and failure alike.
            reader.reset();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Checked because the camera is opened only after permission. The callback is cleared
        // before stopping so no more frames are delivered while the activity is going away.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }
}
