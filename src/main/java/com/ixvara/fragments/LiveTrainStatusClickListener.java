/*
 * Click listener that starts a new LiveStatusTask on the detailed status screen on every click,
 * passing the screen's current trainPost.
 */
package com.ixvara.fragments;

import android.view.View;

class LiveTrainStatusClickListener implements View.OnClickListener {
    final LiveTrainStatusDetailed detailed;

    LiveTrainStatusClickListener(LiveTrainStatusDetailed detailed) {
        this.detailed = detailed;
    }

    @Override
    public void onClick(View v) {
        detailed.new LiveStatusTask().execute(detailed.trainPost);
    }
}
