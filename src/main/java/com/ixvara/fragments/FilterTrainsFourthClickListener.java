/*
 * Forwards each click unchanged to the fragment's onViewsClicked, passing the clicked view so the
 * fragment receives it.
 */
package com.ixvara.fragments;

import android.view.View;

final class FilterTrainsFourthClickListener implements View.OnClickListener {

    final FilterTrainsFragment fragment;

    FilterTrainsFourthClickListener(FilterTrainsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onViewsClicked(v);
    }
}
