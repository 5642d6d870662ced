/*
 * Passes a click on a cancelled-train row to the adapter's item listener, with the clicked view
 * and the holder's position.
 */
package com.ixvara.adapter;

import android.view.View;

class CancelledTrainClickListener implements View.OnClickListener {

    final CancelledTrainAdapter.ViewHolder holder;
    final CancelledTrainAdapter adapter;

    CancelledTrainClickListener(CancelledTrainAdapter.ViewHolder holder, CancelledTrainAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Skipped when no listener is set.
        if (holder.adapter.listener != null)
            holder.adapter.listener.onItemClick(view, holder.position);
    }
}
