/*
 * Fragment pager that creates one WidgetFragmentSecond per drawable id, passing the id under the
 * "drawable" key of its arguments bundle.
 */
package com.ixvara.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ixvara.fragments.WidgetFragmentSecond;

public class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
    int drawableIds[];
    public ImagePagerAdapter(FragmentManager fm, int[] drawableIds) {
        super(fm);
        this.drawableIds = drawableIds;
    }

    /**
     * A state pager may destroy and later rebuild pages, so the id travels in the arguments
     * bundle, which the fragment manager restores with the fragment.
     */
    @Override
    public Fragment getItem(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("drawable", drawableIds[position]);
        return WidgetFragmentSecond.newInstance(bundle);
    }

    @Override
    public int getCount() {
        return drawableIds.length;
    }
}
