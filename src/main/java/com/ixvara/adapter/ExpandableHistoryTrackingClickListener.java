/*
 * Handles the auto-tracking control on a history row. It shows an info dialog when the chart is
 * prepared or its status is missing, or when the trip is outside RailApiHelper's tracking window.
 * Otherwise it calls onTripShared if tracking is already on, and onTripRefreshed if not. In every
 * branch the holder is then re-bound with the same result.
 */
package com.ixvara.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

class ExpandableHistoryTrackingClickListener implements View.OnClickListener {

    final ExpandableHistoryAdapter.ViewHolder holder;

    ExpandableHistoryTrackingClickListener(ExpandableHistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SearchResult searchResult = holder.adapter.searchResults.get(holder.position);
        // A null chart status is handled like a prepared chart, so it also blocks tracking.
        if (searchResult.ChartPrepair == null || (searchResult.ChartPrepair != null && searchResult.ChartPrepair.equals(holder.adapter.context.getString(R.string.Chart_Prepared)))) {
            new AlertDialog.Builder(holder.adapter.context).setMessage(holder.adapter.context.getString(R.string.auto_tracker_chart_prepared)).setPositiveButton(holder.adapter.context.getString(R.string.dialog_ok), null).create().show();
        } else if (!RailApiHelper.isWithinTrackingWindow(searchResult)) {
            new AlertDialog.Builder(holder.adapter.context).setMessage(holder.adapter.context.getString(R.string.auto_tracker_feature_restrict)).setPositiveButton(holder.adapter.context.getString(R.string.dialog_ok), null).create().show();
        } else {
            // matches("[1]") is true only for the exact string "1"; "0", "11" or null take the
            // refresh path.
            if (searchResult.isAutoTrackingFeatureOn != null && searchResult.isAutoTrackingFeatureOn.matches("[1]")) {
                if (holder.adapter.listener != null)
                    holder.adapter.listener.onTripShared(searchResult);
            } else {
                if (holder.adapter.listener != null)
                    holder.adapter.listener.onTripRefreshed(searchResult);
            }
        }
        holder.onResultBound(searchResult);
    }
}
