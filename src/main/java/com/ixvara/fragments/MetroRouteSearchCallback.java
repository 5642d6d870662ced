/*
 * Receives the metro route search result for MetroHistoryFragement and stores it on the fragment.
 * When Status is true, it adds the result and the fragment's query, as "routename", to the shared
 * args bundle and opens MetroRouteFragement. Otherwise it shows an error dialog. A null result is
 * not guarded and throws on the Status read.
 */
package com.ixvara.fragments;

import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.net.RequestTask;

class MetroRouteSearchCallback implements RequestTask.ResponseCallback<ApiSearchMetroRoute> {
    final MetroHistoryFragement fragment;

    MetroRouteSearchCallback(MetroHistoryFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onResult(ApiSearchMetroRoute result) {
        this.fragment.searchResult = result;
        if (this.fragment.searchResult.Status) {
            this.fragment.args.putSerializable("apiSearchMetroRoute", this.fragment.searchResult);
            this.fragment.args.putSerializable("routename", this.fragment.query);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.fragment.activity, MetroRouteFragement.newInstance(this.fragment.args), true);
            return;
        }
        this.fragment.showErrorDialog("No train Find");
    }
}
