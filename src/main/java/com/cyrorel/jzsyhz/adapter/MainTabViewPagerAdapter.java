/*
 * Supplies a ViewPager with fragments and tab titles from two parallel collections. The page count
 * comes only from the titles array, so page i shows fragments.get(i) under titles[i]. The fragment
 * list must hold at least as many entries as there are titles.
 */
package com.cyrorel.jzsyhz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 标签页：页数等于标题数，多出的Fragment不显示
 */
public class MainTabViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private List<Fragment> fragments;

    public MainTabViewPagerAdapter(FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    /**
     * Replaces both references together so titles and fragments stay paired; nothing here tells
     * the pager to refresh.
     */
    public void setData(String[] titles, List<Fragment> fragments) {
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
