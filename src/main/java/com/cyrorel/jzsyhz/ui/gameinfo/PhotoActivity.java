/*
 * Shows a game's images in a swipeable pager with a row of dots beneath it, one dot per image.
 * initView reads the image list and the start position from the launching intent, then loadData
 * and showData build the pager. A page listener keeps the dot for the current page lit. Later
 * showData calls only hand new data to the existing adapter.
 */
package com.cyrorel.jzsyhz.ui.gameinfo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.gameinfo.PhotoViewPagerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.entity.GameInfoEntity;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.PhotoViewPage;
import com.cyrorel.jzsyhz.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends BaseActivity {


    //viewpager容器
    @Bind(R.id.viewPager)
    PhotoViewPage viewPager;
    @Bind(R.id.point_layout)
    LinearLayout pointLayout;

    List<String> data;
    int index = 0;

    //点集合
    List<ExtendImageView> points;

    PhotoViewPagerAdapter photoViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.photo_activity);
        initView();
    }

    @Override
    public void initView() {
        // The intent must carry the game bean keyed by its class name; the bean's image list
        // becomes the pager data.
        data = ((GameInfoEntity.GameBean) getIntent().getParcelableExtra(GameInfoEntity.GameBean.class.getName())).getImages_group();
        // Without an "index" extra the gallery opens on the first page.
        index = getIntent().getIntExtra("index", 0);
        loadData();
    }

    @Override
    public void loadData() {
        showData();
    }

    @Override
    public void showData() {

        if (photoViewPagerAdapter == null) {
            photoViewPagerAdapter = new PhotoViewPagerAdapter(context, data);
            viewPager.setAdapter(photoViewPagerAdapter);
            // A limit equal to the image count keeps every page loaded on either side, so swiping
            // back does not rebuild a page.
            viewPager.setOffscreenPageLimit(data.size());
            //点的集合交初始化，多少张图片就有多少个点
            pointLayout.removeAllViews();
            points = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                ExtendImageView img = new ExtendImageView(context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 10), DensityUtils.dp2px(context, 10));
                layoutParams.leftMargin = 10;
                img.setLayoutParams(layoutParams);
                img.setBackground(context.getResources().getDrawable(R.drawable.photo_ption_bg));
                img.setShapeMode(2);
                points.add(img);
                pointLayout.addView(img);
            }

            //初始化点亮第一个点
            points.get(0).setSelected(true);
            //设置页面监听，每次切换都需要点亮对应的点
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Clears every dot, then lights the one at the new position, so one dot stays
                    // selected.
                    if (points != null) {
                        for (int i = 0; i < points.size(); i++) {
                            points.get(i).setSelected(false);
                        }
                        points.get(position).setSelected(true);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            // The listener is added before this jump so it lights the matching dot; e.g. index 3
            // fires onPageSelected(3), clearing dot 0 and lighting dot 3, while index 0 leaves dot
            // 0 lit.
            viewPager.setCurrentItem(index);
        } else {
            // Later calls reuse the adapter; the dot row is not rebuilt and keeps its first count.
            photoViewPagerAdapter.setData(data);
            photoViewPagerAdapter.notifyDataSetChanged();
        }
    }

}
