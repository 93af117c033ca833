/*
 * Writes a bitmap to a file as JPEG, re-encoding at lower quality until the size fits a kilobyte
 * limit or quality reaches its floor.
 */
package com.cyrorel.jzsyhz.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.File;

/**
 * 图片压缩
 */
public class BitmapUtils {

    /**
     * 以JPEG写入文件，逐步降低质量直到不超过maxKb
     */
    public static boolean compressBitmapToFile(int maxKb, Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Kilobytes round down, so 50.9 KB passes a maxKb of 50. Quality steps through 100, 90,
        // ... 10, and the quality-10 result is written even if it is still too big.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(out.toByteArray());
            fos.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
