/*
 * Pager adapter over a fixed array of fragments and an optional array of titles, with one page per
 * fragment.
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;

public class FragmentTabsAdapter extends android.support.v4.app.FragmentPagerAdapter {
    Fragment[] fragments;
    String[] titles;

    public FragmentTabsAdapter(android.support.v4.app.FragmentManager manager, Fragment[] fragments, String[] titles) {
        super(manager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title;
        // Without a titles array, the base class's default title is used. With one, it needs an
        // entry for every fragment index, or this indexing throws.
        if (this.titles == null) {
            title = super.getPageTitle(position);
        } else {
            title = this.titles[position];
        }

        return title;
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments[position];
    }

    @Override
    public int getCount() {
        return this.fragments.length;
    }
}
