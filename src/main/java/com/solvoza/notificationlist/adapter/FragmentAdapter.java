/*
 * Backs a ViewPager with a fixed array of fragments and optional tab titles. The page count comes
 * from the fragments array and each position indexes both arrays, so a given titles array must be
 * at least as long.
 */
package com.solvoza.notificationlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class FragmentAdapter extends FragmentPagerAdapter {
    Fragment[] fragments;
    String[] titles;
    public FragmentAdapter(FragmentManager fm, Fragment[] fragments,String[] titles) {
        super(fm);
        this.fragments=fragments;
        this.titles=titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null titles array falls back to the superclass title.
        return titles != null ? titles[position] : super.getPageTitle(position);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
