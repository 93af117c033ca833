/*
 * Loads images into ImageViews with Glide, completing server-relative paths with the base address
 * before the request is built. One shared instance holds the application context. Every loadImage
 * overload goes through request, then adds optional placeholder and error drawables and targets
 * the given view.
 */
package com.cyrorel.jzsyhz.openutil;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;
import com.cyrorel.jzsyhz.network.HttpHelp;

/**
 * 图片加载（Glide），相对路径以服务器地址补全
 */
public class GlideUtils {

    /**
     * Volatile so the double-checked creation in getIstance publishes a fully built instance to
     * other threads.
     */
    private static volatile GlideUtils instance;
    private Context context;

    public static GlideUtils getIstance(Context context) {
        if (instance == null) {
            synchronized (GlideUtils.class) {
                if (instance == null) {
                    // Keeps the application context rather than the caller's, so the shared
                    // instance does not hold on to an activity.
                    instance = new GlideUtils(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private GlideUtils(Context context) {
        this.context = context;
    }

    private DrawableRequestBuilder<String> request(String url) {
        // Any non-empty path not starting with "http" gets the base address, with one leading
        // slash dropped, so "/a.png" and "a.png" both become BASE_URL + "a.png". Null and empty
        // values reach Glide unchanged.
        if (url != null && !url.isEmpty() && !url.startsWith("http")) {
            url = HttpHelp.BASE_URL + (url.startsWith("/") ? url.substring(1) : url);
        }
        return Glide.with(context).load(url);
    }

    public void loadImage(String url, ImageView imageView) {
        request(url).into(imageView);
    }

    public void loadImage(String url, ImageView imageView, int placeholderRes, int errorRes) {
        request(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }

    public void loadImage(String url, ImageView imageView, ImageView.ScaleType scaleType, int placeholderRes, int errorRes) {
        imageView.setScaleType(scaleType);
        request(url).placeholder(placeholderRes).error(errorRes).into(imageView);
    }
}
