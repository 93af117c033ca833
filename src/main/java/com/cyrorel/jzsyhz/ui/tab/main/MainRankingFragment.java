/*
 * Ranking screen with one MainRankClassFragment per ranking type, shown in a view pager under a
 * tab strip. The view is built on the first onCreateView and reused after that. TITLES and TYPES
 * are parallel arrays of eight, so the tab at index i shows TITLES[i] for TYPES[i].
 */
package com.cyrorel.jzsyhz.ui.tab.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrorel.jzsyhz.R;
import com.cyrorel.jzsyhz.adapter.MainTabViewPagerAdapter;
import com.cyrorel.jzsyhz.base.BaseFragment;
import com.cyrorel.jzsyhz.global.AppEnum;
import com.cyrorel.jzsyhz.openview.ExtendViewPage;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行：每种榜单一页
 */
public class MainRankingFragment extends BaseFragment {

    /**
     * The order must match TYPES entry for entry.
     */
    private static final String[] TITLES = {"总榜", "月榜", "周榜", "推荐", "精选", "网游", "BT", "破解"};
    private static final String[] TYPES = {AppEnum.RANKINK_ALL, AppEnum.RANKINK_MONTH, AppEnum.RANKINK_WEEK, AppEnum.RANKINK_REC,
            AppEnum.RANKINK_JINGXUAN, AppEnum.RANKINK_WANGYOU, AppEnum.RANKINK_BT, AppEnum.RANKINK_POJIE};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Building only while view is null keeps the pager and its pages from being rebuilt each
        // time the view is requested again.
        if (view == null) {
            initView(R.layout.base_tab_fragment);
            List<Fragment> fragments = new ArrayList<>();
            for (String type : TYPES) {
                fragments.add(MainRankClassFragment.newInstance(type));
            }
            ExtendViewPage viewPager = (ExtendViewPage) view.findViewById(R.id.viewPager);
            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            viewPager.setAdapter(new MainTabViewPagerAdapter(getChildFragmentManager(), TITLES, fragments));
            ((SmartTabLayout) view.findViewById(R.id.tab_layout)).setViewPager(viewPager);
        }
        return view;
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
    }
}
