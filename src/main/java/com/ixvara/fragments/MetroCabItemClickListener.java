/*
 * Maps rows of the metro and cab list to actions by position. Row 0 opens FindMetroTrain, rows 1
 * and 2 open the owner's cab service for OLA or Uber, and any other position does nothing.
 */
package com.ixvara.fragments;

import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.ixvara.adapter.MetroCabAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;

class MetroCabItemClickListener implements MetroCabAdapter.OnCabClickListener {

    final MetroCabFragement owner;

    MetroCabItemClickListener(MetroCabFragement fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                Fragment metroTrain = FindMetroTrain.newInstance(null);
                // The owner's context is cast, so it must be an AppCompatActivity.
                Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment((AppCompatActivity) owner.context, metroTrain, true);
                break;
            case 1:
                owner.openCabService("OLA");
                break;
            case 2:
                owner.openCabService("Uber");
                break;
        }
    }
}
