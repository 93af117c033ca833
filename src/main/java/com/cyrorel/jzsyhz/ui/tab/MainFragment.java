/*
 * Builds a screen with an auto-cycling image banner above a seven-page tab strip, plus three
 * buttons that open other screens. `onCreateView` sets up the layout, banner size and tabs once.
 * Banner data is loaded the first time the fragment becomes visible: a stored copy is drawn first,
 * then replaced by the server's answer, which is also stored. `showData` rebuilds the slides from
 * `mainLunBoEntity`. On each page change it shows that slide's title and tints two background
 * images with the slide's vibrant colour. `GalleryTransformer` scales, fades and shifts pages by
 * their scroll position.
 */
package com.cyrorel.jzsyhz.ui.tab;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.graphics.Palette;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Transformers.BaseTransformer;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.MainTabViewPagerAdapter;
import com.cyrorel.jzsyhz.adapter.main.MainMainRecyclerYouXiAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.entity.MainLunBoEntity;
import com.cyrorel.jzsyhz.global.AppEnum;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.network.HttpHelp;
import com.cyrorel.jzsyhz.network.HttpHelpCallback;
import com.cyrorel.jzsyhz.openview.ExtendImageView;
import com.cyrorel.jzsyhz.openview.ExtendViewPage;
import com.cyrorel.jzsyhz.openview.zxing.ZxingActivity;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.found.GameSelectActivity;
import com.cyrorel.jzsyhz.ui.tab.main.MainClassFragment;
import com.cyrorel.jzsyhz.ui.tab.main.MainClassGridFragment;
import com.cyrorel.jzsyhz.ui.tab.main.MainMainFragment;
import com.cyrorel.jzsyhz.ui.tab.main.MainProjectFragment;
import com.cyrorel.jzsyhz.ui.tab.main.MainRankingFragment;
import com.cyrorel.jzsyhz.ui.tab.main.MainTypeFragment;
import com.cyrorel.jzsyhz.ui.tab.user.DCRActivity;
import com.cyrorel.jzsyhz.util.DensityUtils;
import com.cyrorel.jzsyhz.util.SPUtils;
import com.cyrorel.jzsyhz.util.ScrimUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for its own three buttons, dispatching by view id in `onClick`.
 */
public class MainFragment extends BaseFragment implements View.OnClickListener {


    @Bind(R.id.select_layout)
    LinearLayout selectLayout;
    @Bind(R.id.scan_btn)
    Button scanBtn;
    @Bind(R.id.download_btn)
    Button downloadBtn;
    @Bind(R.id.slider_layout_bg_layout)
    LinearLayout sliderLayoutBgLayout;
    @Bind(R.id.slider_layout_bg_top_img)
    ExtendImageView sliderLayoutBgTopImg;
    @Bind(R.id.slider_layout_bg_bottom_img)
    ExtendImageView sliderLayoutBgBottomImg;
    @Bind(R.id.slider_layout)
    SliderLayout sliderLayout;
    @Bind(R.id.custom_indicator_view)
    PagerIndicator pagerIndicator;
    @Bind(R.id.slider_text)
    TextView sliderText;
    @Bind(R.id.tab_layout)
    SmartTabLayout tabLayout;
    @Bind(R.id.viewPager)
    ExtendViewPage viewPager;

    /**
     * `viewList` and `tabList` are parallel: entry i of `tabList` is the title for fragment i of
     * `viewList`, and both go to the adapter together.
     */
    private List<Fragment> viewList;
    private String[] tabList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs only while `view` is still null. Once it exists, later calls return it
        // unchanged, so listeners, banner size and tabs are not set up twice.
        if (view == null) {
            initView(R.layout.test_fragment);

            // Banner width is 90% of the window width and its height is 0.4375 of that. For a
            // 1080-pixel window the width is 972 and the height is (int) 425.25 = 425. Only the
            // height is used, because the params take `MATCH_PARENT` as width.
            int width = (int) (DensityUtils.getWindowsWidth(context) * 0.9f);

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, (int) (width * 0.4375));
            sliderLayout.setCustomIndicator(pagerIndicator);
            sliderLayout.setLayoutParams(params);
            // Each slide stays up for 4000 ms before the banner cycles to the next.
            sliderLayout.setDuration(4000);

            selectLayout.setOnClickListener(this);
            scanBtn.setOnClickListener(this);
            downloadBtn.setOnClickListener(this);

            initTabLayoutViewPager(view);
        }

        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        // `isFirst` gates the load, so banner data is fetched only on the first visibility, not
        // each time the tab is shown again.
        if (isVisible && isFirst) {
            isFirst = false;
            loadData();
        }
    }

    MainLunBoEntity mainLunBoEntity;

    /**
     * Shows a stored banner list first when one exists, so the banner is filled while the request
     * runs. The post below is sent whether or not the cache hit.
     */
    public void loadData() {
        mainLunBoEntity = (MainLunBoEntity) SPUtils.getObject(context, AppGlobal.SP_MAIN_VIEWPAGE, MainLunBoEntity.class);
        if (mainLunBoEntity != null) {
            showData();
        }

        // Only `onSuccess` is handled here. The answer replaces `mainLunBoEntity`, is saved under
        // the same key read above, and the banner is rebuilt.
        HttpHelp.getIstance(context).post("gamehandle?mod=slide", null, new HttpHelpCallback<MainLunBoEntity>() {
            @Override
            public void onSuccess(MainLunBoEntity obj, int id) {
                super.onSuccess(obj, id);
                mainLunBoEntity = obj;
                SPUtils.putObject(context, AppGlobal.SP_MAIN_VIEWPAGE, mainLunBoEntity);
                showData();
            }
        });
    }

    public void showData() {
        // Clears old slides first, because `showData` can run twice per load (once for the cache,
        // once for the server) and would otherwise stack both sets.
        sliderLayout.removeAllSliders();

        for (final MainLunBoEntity.ListBean item : mainLunBoEntity.getList()) {

            // Relative image paths get `HttpHelp.BASE_URL` prefixed. The item is changed in place,
            // so `mainLunBoEntity` keeps the full URL, and a later check on the same item leaves
            // it alone.
            if (!item.getImage().contains("http://") && !item.getImage().contains("https://")) {
                item.setImage(HttpHelp.BASE_URL + item.getImage());
            }

            DefaultSliderView defaultSliderView = new DefaultSliderView(context);
            defaultSliderView
                    .image(item.getImage())
                    .setScaleType(BaseSliderView.ScaleType.Fit)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The game id stored in this slide's bundle under "gameid" is passed
                            // on as the "id" extra. Stopping and then starting the auto cycle
                            // restarts its timer after the click.
                            Intent intent = new Intent(context, GameInfoActivity.class);
                            intent.putExtra("id", slider.getBundle().get("gameid").toString());
                            ((BaseActivity) context).baseStartActivity(intent);

                            sliderLayout.stopAutoCycle();
                            sliderLayout.startAutoCycle();

                        }
                    });
            //add your extra information
            defaultSliderView.bundle(new Bundle());
            // The bundle carries the id to the click listener, which receives only the slider
            // view.
            defaultSliderView.getBundle().putString("gameid", item.getGame_id());
            sliderLayout.addSlider(defaultSliderView);

            sliderLayout.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mainLunBoEntity != null) {
                        // The slider's page position grows without bound, so it is taken modulo
                        // the list it was built from, so titles line up with slides.
                        sliderText.setText(mainLunBoEntity.getList().get(position % mainLunBoEntity.getList().size()).getTitle());
                    }
                    // Uses the same modulo lookup as the title. The image gets the same base-URL
                    // prefix as in the slide loop, since this can run on an item the loop did not
                    // reach.
                    MainLunBoEntity.ListBean item = mainLunBoEntity.getList().get(position % mainLunBoEntity.getList().size());

                    if (!item.getImage().contains("http://") && !item.getImage().contains("https://")) {
                        item.setImage(HttpHelp.BASE_URL + item.getImage());
                    }

                    // Loads the image as a bitmap through the application context, so the request
                    // follows the application's lifecycle rather than this fragment's.
                    Glide.with(context.getApplicationContext())
                            .load(item.getImage())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                                    Palette.Builder builder = Palette.from(resource);
                                    // Palette analysis runs asynchronously. The tint is applied
                                    // only when a vibrant swatch exists; otherwise the previous
                                    // backgrounds stay.
                                    builder.generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {

                                            Palette.Swatch swatch = palette.getVibrantSwatch();
                                            if (swatch != null) {
                                                // `setBackground` needs Jelly Bean or later, so
                                                // older devices keep their backgrounds. The top
                                                // image's gradient is anchored at `BOTTOM` and the
                                                // bottom image's at `TOP`, so the two mirror each
                                                // other.
                                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                                    sliderLayoutBgTopImg.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(swatch.getRgb(), 0, Gravity.BOTTOM));
                                                    sliderLayoutBgBottomImg.setBackground(ScrimUtil.makeCubicGradientScrimDrawable(swatch.getRgb(), 0, Gravity.TOP));
                                                }
                                            }
                                        }
                                    });


                                }
                            });

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    private void initTabLayoutViewPager(View view) {
        // Seven titles are paired by index with the seven fragments below. The three `newInstance`
        // pages differ only by the `AppEnum` attribute and sort passed in.
        tabList = new String[]{"分类", "首页", "最新", "精品", "排行", "专题", "工具"};
        viewList = new ArrayList<Fragment>();
        viewList.add(new MainTypeFragment());
        viewList.add(new MainMainFragment());
        viewList.add(MainClassFragment.newInstance(AppEnum.ATTR_ALL, AppEnum.CAT_ALL, AppEnum.SORT_NEW));
        viewList.add(MainClassFragment.newInstance(AppEnum.ATTR_ALL, AppEnum.CAT_ALL, AppEnum.SORT_STAR));
        viewList.add(new MainRankingFragment());
        viewList.add(new MainProjectFragment());
        viewList.add(MainClassGridFragment.newInstance(AppEnum.ATTR_GONGJU, AppEnum.CAT_ALL, AppEnum.SORT_NEW));

        MainTabViewPagerAdapter adapter = new MainTabViewPagerAdapter(getChildFragmentManager(), tabList, viewList);
        viewPager.setAdapter(adapter);
        // An offscreen limit equal to the tab count keeps every page alive once created, so
        // switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(tabList.length);
        // Attached after the adapter is set, so the strip can build its tabs from it.
        tabLayout.setViewPager(viewPager);
        viewPager.setCurrentItem(1);//默认首页为主界面
    }


    @Override
    public void onClick(View v) {
        Intent intent;
        // Dispatches among the three views registered in `onCreateView`; any other id does
        // nothing.
        switch (v.getId()) {
            case R.id.select_layout:
                ((BaseActivity) context).baseStartActivity(GameSelectActivity.class);
                break;
            case R.id.scan_btn:
                intent = new Intent(context, ZxingActivity.class);
                ((BaseActivity) context).baseStartActivityForResult(intent, AppGlobal.REQUEST_REQUEST_CODE_SCAN);
                break;
            case R.id.download_btn:
                intent = new Intent(context, DCRActivity.class);
                // Passes `MainMainRecyclerYouXiAdapter.FROM_MANAGE` as the "type" extra.
                intent.putExtra("type", MainMainRecyclerYouXiAdapter.FROM_MANAGE);
                ((BaseActivity) context).baseStartActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto cycle when the fragment is destroyed, so it no longer advances.
        sliderLayout.stopAutoCycle();
    }


    public class GalleryTransformer extends BaseTransformer {
        /**
         * `MIN_SCALE` is both the fixed horizontal scale and the floor for the vertical scale.
         * `MIN_ALPHA` is the alpha a page has at that floor.
         */
        public static final float MIN_SCALE = 0.9f;
        public static final float MIN_ALPHA = 0.8f;

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        protected void onTransform(View view, float position) {

            // Pages beyond one page width on either side (position below -1 or above 1) get alpha
            // 0.
            if (position < -1) {
                view.setAlpha(0);

            } else if (position <= 1) {
                view.setScaleX(MIN_SCALE);
                // Vertical scale is 1 - |position| clamped to at least `MIN_SCALE`, so it rises
                // above 0.9 only for |position| < 0.1. Position 0 gives 1, 0.05 gives 0.95, and
                // 0.5 gives 0.9.
                float scale = 1 - Math.abs(position) > MIN_SCALE ?
                        1 - Math.abs(position) : MIN_SCALE;
                view.setScaleY(scale);

                view.setPivotY(view.getHeight() / 2);
                view.setPivotX(view.getWidth() / 2);

                // Maps scale linearly onto alpha: 0.9 gives 0.8 and 1.0 gives 1.0. For 0.95 it is
                // 0.8 + 0.05 / 0.1 × 0.2 = 0.9.
                float alpha = MIN_ALPHA +
                        (scale - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA);
                view.setAlpha(alpha);
                // Shifts the page against its position by 10% of its width per unit. Position 0.5
                // moves it left by 5% of its width; -0.5 moves it right by the same amount.
                view.setTranslationX(view.getWidth() * 0.1f * -position);
            } else {
                view.setAlpha(0);
            }
        }

        @Override
        protected boolean isPagingEnabled() {
            // Paging stays enabled at all times while this transformer is used.
            return true;
        }
    }
}
