/*
 * State-saving pager adapter over a caller-supplied list of fragments and optional titles. getItem
 * caches each fragment in pages, padding that list with nulls so the index exists. getItemPosition
 * returns POSITION_NONE so every page is recreated after notifyDataSetChanged.
 */
package com.seldarel.xtlib_base.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 *  ViewPager 的适配器。里面是Fragment。
 * */
public class XTFragmentPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;
    private LinkedList<Fragment> pages = new LinkedList<>();

    public XTFragmentPageAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles){
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        if (pages.size()  > position) {
            Fragment fragment =  pages.get(position);
            if (fragment != null)
                return fragment;
        }
        // Example: with pages empty, getItem(2) pads it to three nulls, then stores
        // fragments.get(2) at index 2.
        while (position >= pages.size()) {
            pages.add(null);
        }

        Fragment fragment = fragments.get(position);
        pages.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Without titles the superclass default is returned.
        if (titles != null)
            return titles.get(position);

        return super.getPageTitle(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
