/*
 * Routes each click on its view to fragment.onViewsClicked, passing the clicked view so the
 * fragment's one handler can act on it.
 */
package com.ixvara.fragments;

import android.view.View;

final class FindTrainChildClickListener4 implements View.OnClickListener {

    final FindTrainChildFragment fragment;

    FindTrainChildClickListener4(FindTrainChildFragment paramFindTrainChildFragment)
    {
        fragment = paramFindTrainChildFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        fragment.onViewsClicked(paramView);
    }
}
