/*
 * Click listener for a row of FindTrainResultAdapter that forwards the tapped view and that row's
 * train to the adapter's listener.
 */
package com.ixvara.adapter;

import android.view.View;

class FindTrainResultClickListener implements View.OnClickListener {
    final FindTrainResultAdapter.ViewHolder viewHolder;

    FindTrainResultClickListener(FindTrainResultAdapter.ViewHolder holder) {
        this.viewHolder = holder;
    }

    @Override
    public void onClick(View view) {
        // When no listener is set, taps are ignored.
        if (this.viewHolder.adapter.listener != null) {
            this.viewHolder.adapter.listener.onTrainClick(view, this.viewHolder.adapter.trains.get(this.viewHolder.position));
        }
    }
}
