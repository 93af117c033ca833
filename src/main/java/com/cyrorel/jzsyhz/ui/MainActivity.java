/*
 * Home screen with three tabbed pages plus handling of scan results. onCreate restores global
 * state, builds the tabs and runs the start-up version request. When launched with an "id" extra,
 * it also opens that game's detail screen. onActivityResult opens decoded web addresses in
 * WebViewActivity and shows any other scanned text as a toast.
 */
package com.cyrorel.jzsyhz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.MainTabViewPagerAdapter;
import com.cyrorel.jzsyhz.base.BaseActivity;
import com.cyrorel.jzsyhz.global.AppGlobal;
import com.cyrorel.jzsyhz.openview.ExtendViewPage;
import com.cyrorel.jzsyhz.ui.gameinfo.GameInfoActivity;
import com.cyrorel.jzsyhz.ui.tab.FoundFragment;
import com.cyrorel.jzsyhz.ui.tab.MainFragment;
import com.cyrorel.jzsyhz.ui.tab.UserFragment;
import com.cyrorel.jzsyhz.util.AppUtils;
import com.cyrorel.jzsyhz.util.UpdateUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：首页、发现、我的
 */
public class MainActivity extends BaseActivity {

    ExtendViewPage viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main);
        //恢复登录和下载设置
        AppGlobal.getIstance(context).init();
        initView();
        loadData();
        //启动广告打开的游戏
        String id = getIntent().getStringExtra("id");
        // Only a launch carrying an id opens a game screen; a normal launch just shows the tabs.
        if (id != null) {
            Intent intent = new Intent(context, GameInfoActivity.class);
            intent.putExtra("id", id);
            baseStartActivity(intent);
        }
    }

    @Override
    public void initView() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MainFragment());
        fragments.add(new FoundFragment());
        fragments.add(new UserFragment());
        viewPager = (ExtendViewPage) findViewById(R.id.viewPager);
        // The limit equals the page count (3), so once created every page stays alive and
        // switching tabs does not rebuild it.
        viewPager.setOffscreenPageLimit(fragments.size());
        // Titles and fragments are paired by index, so both must keep the same order.
        viewPager.setAdapter(new MainTabViewPagerAdapter(getSupportFragmentManager(), new String[]{"首页", "发现", "我的"}, fragments));
        ((SmartTabLayout) findViewById(R.id.tab_layout)).setViewPager(viewPager);
    }

    /**
     * 版本信息，同时保存下次启动的广告
     */
    @Override
    public void loadData() {
        new UpdateUtils(context).checkApp("gamehandle?mod=appStart", new UpdateUtils.UpdateUtilsDelegate() {
            @Override
            public void onResult(boolean isComeApp) {
            }
        });
    }

    @Override
    public void showData() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only a successful scan that returned data, under the request code the scanner
        // was started with.
        if (requestCode == AppGlobal.REQUEST_REQUEST_CODE_SCAN && resultCode == RESULT_OK && data != null) {
            String content = data.getStringExtra(AppGlobal.INTENT_DECODED_CONTENT_KEY);
            // Only http and https addresses open in the web view; any other text, such as a plain
            // number, is shown as a toast.
            if (content.startsWith("http://") || content.startsWith("https://")) {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("url", content);
                baseStartActivity(intent);
            } else {
                AppUtils.toast(context, content);
            }
        }
    }
}
