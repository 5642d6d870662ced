/*
 * Expands a collapsed history row on click by calling the adapter's setExpanded for the holder's
 * position.
 */
package com.ixvara.adapter;

import android.view.View;

class ExpandableHistoryExpandClickListener implements View.OnClickListener {


    final ExpandableHistoryAdapter.ViewHolder holder;
    final ExpandableHistoryAdapter adapter;

    ExpandableHistoryExpandClickListener(ExpandableHistoryAdapter.ViewHolder holder, ExpandableHistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Acts only when the row is collapsed, so the negated state passed is always true; an
        // expanded row stays expanded.
        if (!holder.adapter.expandedStates.get(holder.position))
            holder.adapter.setExpanded(holder.position, !holder.adapter.expandedStates.get(holder.position));
    }
}
