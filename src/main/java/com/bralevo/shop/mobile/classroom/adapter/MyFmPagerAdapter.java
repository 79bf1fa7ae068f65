/*
 * Feeds a ViewPager from a list of fragments of any Fragment subtype, where page n is element n of
 * the list.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：每页一个 Fragment，按列表的顺序
 */
public class MyFmPagerAdapter<T extends Fragment> extends FragmentPagerAdapter {

    private List<T> fragments;

    public MyFmPagerAdapter(FragmentManager fm, List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Page content and page count both come straight from the list, which is held by reference
        // and not copied.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
