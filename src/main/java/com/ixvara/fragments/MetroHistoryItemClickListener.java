/*
 * Replays a saved metro search when a history row is tapped. It starts a route search for the
 * row's stations, prefixed with ApiConfig.source and ApiConfig.destination. It then records "from
 * + separator + to" in the fragment's query, which MetroRouteSearchCallback later passes on as the
 * route name.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.adapter.MetroHistoryAdapter;
import com.solvoza.notificationlist.apiResources.ApiConfig;

class MetroHistoryItemClickListener implements MetroHistoryAdapter.OnHistoryClickListener {
    final MetroHistoryFragement fragment;

    MetroHistoryItemClickListener(MetroHistoryFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.searchRoute(ApiConfig.source + this.fragment.history.get(position).StationFrom, ApiConfig.destination + this.fragment.history.get(position).StationTo);
        this.fragment.query = this.fragment.history.get(position).StationFrom + FindMetroTrainChildFragment.TO_SEPARATOR + this.fragment.history.get(position).StationTo;
    }
}
