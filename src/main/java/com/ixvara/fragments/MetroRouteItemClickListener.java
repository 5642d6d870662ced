/*
 * Opens StationRouteDetail for a tapped route row, passing the fragment's full routeResult, the
 * tapped position and the route name. These values go into the fragment's shared args bundle, so
 * each tap overwrites the previous tap's entries before that same bundle is handed to the new
 * fragment.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.adapter.MetroTrainRouteAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;

class MetroRouteItemClickListener implements MetroTrainRouteAdapter.OnRouteClickListener {
    final MetroRouteFragement fragment;

    MetroRouteItemClickListener(MetroRouteFragement fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onItemClick(View view, int position) {
        this.fragment.args.putSerializable("stationname", this.fragment.routeResult);
        this.fragment.args.putInt("position", position);
        this.fragment.args.putString("routeName", this.fragment.routeName);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.fragment.activity, StationRouteDetail.newInstance(this.fragment.args), true);
    }
}
