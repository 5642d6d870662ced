/*
 * Passes clicks straight to the coach history holder's onClick; the holder, not this class,
 * handles the clicked view.
 */
package com.ixvara.adapter;

import android.view.View;

final class CoachHistoryItemClickListener implements View.OnClickListener {

    final CoachLocatorHistoryAdapter.CoachViewHolder holder;

    CoachHistoryItemClickListener(CoachLocatorHistoryAdapter.CoachViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onClick(v);
    }
}
