/*
 * Gift screen with two UserGiftFragment pages, all gifts and the user's gifts, in a tabbed pager.
 * The app bar's right button opens gift search. The "defaultindex" extra picks the starting tab
 * and is 0 if missing.
 */
package com.cyrorel.jzsyhz.ui.tab.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.MainTabViewPagerAdapter;
import com.cyrorel.jzsyhz.adapter.user.UserGiftRecyclerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.openview.ExtendViewPage;
import com.cyrorel.jzsyhz.ui.tab.found.GiftSelectResultActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包：全部礼包、我的礼包（extra "defaultindex" 1），右上角搜索礼包
 */
public class UserGiftActivity extends BaseActivity {

    ExtendViewPage viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.base_tab_activity);
        initAppBar(null, "礼包");
        initView();
    }

    @Override
    public void initView() {
        baseRightBtn.setVisibility(View.VISIBLE);
        baseRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseStartActivity(GiftSelectResultActivity.class);
            }
        });
        List<Fragment> fragments = new ArrayList<>();
        // A null delegate means these pages report neither visibility nor refreshes back to the
        // host.
        fragments.add(UserGiftFragment.newInstance(UserGiftRecyclerAdapter.TYPE_ALL, null));
        fragments.add(UserGiftFragment.newInstance(UserGiftRecyclerAdapter.TYPE_USER, null));
        viewPager = (ExtendViewPage) findViewById(R.id.viewPager);
        // The title order matches the fragment list: index 0 is all gifts, 1 is the user's gifts.
        viewPager.setAdapter(new MainTabViewPagerAdapter(getSupportFragmentManager(), new String[]{"全部礼包", "我的礼包"}, fragments));
        ((SmartTabLayout) findViewById(R.id.tab_layout)).setViewPager(viewPager);
        // Set after the pager adapter and the tab strip are attached, so the strip marks the
        // chosen page.
        viewPager.setCurrentItem(getIntent().getIntExtra("defaultindex", 0));
    }

    @Override
    public void loadData() {
    }

    @Override
    public void showData() {
    }
}
