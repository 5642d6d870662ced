/*
 * Toggles a history row between expanded and collapsed by passing the negated current state for
 * the holder's position to setExpanded.
 */
package com.ixvara.adapter;

import android.view.View;

class ExpandableHistoryToggleClickListener implements View.OnClickListener {

    final ExpandableHistoryAdapter.ViewHolder holder;

    ExpandableHistoryToggleClickListener(ExpandableHistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.adapter.setExpanded(holder.position, !holder.adapter.expandedStates.get(holder.position));
    }
}
