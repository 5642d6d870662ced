package com.ixvara.fragments;

import android.os.Bundle;

import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.models.MetroSearchHistory;
import com.ixvara.net.RequestTask;

/**
 * Receives the route answer of a metro search. A true Status keeps the search in the history
 * (one row per source and destination, replaced when searched again) and opens the route screen;
 * otherwise the "no train" message is shown.
 */
class MetroSearchCallback implements RequestTask.ResponseCallback<ApiSearchMetroRoute> {
    final FindMetroTrainChildFragment fragment;

    MetroSearchCallback(FindMetroTrainChildFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ApiSearchMetroRoute result) {
        fragment.routeResult = result;
        if (result.Status) {
            MetroSearchHistory history = new MetroSearchHistory();
            history.StationId = result.SourceId + "_" + result.DestinationId;
            history.StationFrom = fragment.edFROM_NAME.getText().toString();
            history.StationTo = fragment.edTO_NAME.getText().toString();
            history.StationRoute = history.StationFrom + FindMetroTrainChildFragment.TO_SEPARATOR + history.StationTo;
            history.save();

            Bundle args = new Bundle();
            args.putSerializable("apiSearchMetroRoute", result);
            args.putSerializable("routename", history.StationRoute);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, MetroRouteFragement.newInstance(args), true);
            return;
        }
        fragment.showMessage("No train Find");
    }
}
