/*
 * Pages through full-size screenshots in a ViewPager. instantiateItem builds a fresh ImageView for
 * each page, loads the page's URL into it through GlideUtils, adds it to the container and returns
 * the view itself as the page key. destroyItem removes that same view. Because the key is the
 * view, isViewFromObject can use a plain identity check.
 */
package com.cyrorel.jzsyhz.adapter.gameinfo;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cyrorel.jzsyhz.openutil.GlideUtils;

import java.util.List;

/**
 * 游戏截图大图
 */
public class PhotoViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> data;

    public PhotoViewPagerAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of throwing.
        return data == null ? 0 : data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideUtils.getIstance(context).loadImage(data.get(position), imageView);
        // Filling the page in both directions lets FIT_CENTER scale the image within the whole
        // page area.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
