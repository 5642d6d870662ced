/*
 * Supplies a ViewPager with two prebuilt views, taking both the page count and the page titles
 * from the titles array. Position 0 shows the first view and every other position shows the
 * second.
 */
package com.ixvara.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class AlarmPagerAdapter extends PagerAdapter {
    String titles[];
    View firstPage;
    View secondPage;

    public AlarmPagerAdapter(View firstPage, View secondPage, String[] titles) {
        this.firstPage = firstPage;
        this.secondPage = secondPage;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the View itself, because instantiateItem returns the view it added.
        return view == (View) object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View currentView;

        if (position == 0) {
            container.addView(firstPage);
            currentView = firstPage;
        } else {
            container.addView(secondPage);
            currentView = secondPage;
        }

        return currentView;
    }

    /**
     * Removes the view that instantiateItem added; the cast assumes the container is the ViewPager
     * itself.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }
}
