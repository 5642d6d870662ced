/*
 * Click listener that forwards every view click to the forum result's onViewsClicked.
 */
package com.ixvara.fragments;

import android.view.View;

final class LiveTrainForumClickListener implements View.OnClickListener {
    final LiveTrainForumResult result;

    LiveTrainForumClickListener(LiveTrainForumResult result) {
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.onViewsClicked(v);
    }
}
