/*
 * Hands a view click to the coach history holder's own onClick, so the holder decides what the
 * click means.
 */
package com.ixvara.adapter;

import android.view.View;

final class CoachHistoryClickListener implements View.OnClickListener {

    final CoachLocatorHistoryAdapter.CoachViewHolder holder;

    CoachHistoryClickListener(CoachLocatorHistoryAdapter.CoachViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.onClick(v);
    }
}
