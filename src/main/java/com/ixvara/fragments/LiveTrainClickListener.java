/*
 * Click listener that forwards every view click to the live train form's onViewsClicked.
 */
package com.ixvara.fragments;

import android.view.View;

final class LiveTrainClickListener implements View.OnClickListener {
    final LiveTrainForm form;

    LiveTrainClickListener(LiveTrainForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.onViewsClicked(v);
    }
}
