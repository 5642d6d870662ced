/*
 * Menu action that shows a new Search fragment under the tag "Search_tag".
 */
package com.ixvara.adapter;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.ixvara.fragments.Search;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.retry.FragmentSwitcher;

class SearchMenuAction extends FragmentSwitcher {
    final MainListAdapter adapter;

    SearchMenuAction(MainListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void showFragment(AppCompatActivity activity, Fragment fragment) {
        // Unlike the sibling actions, this uses showFragmentWithTag, so any code that later finds
        // this fragment by tag must use exactly this string.
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(activity, new Search(), true, "Search_tag");
        return;
    }
}
