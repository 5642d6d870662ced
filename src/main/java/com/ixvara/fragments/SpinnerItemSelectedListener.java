/*
 * Reloads CancelledTrains only when the spinner position differs from trainData.selectedPosition,
 * and stores the new position before reloading. With no trainData, or a selection equal to the
 * stored position, nothing happens.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final CancelledTrains trains;
    SpinnerItemSelectedListener(CancelledTrains trains) {
        this.trains = trains;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (trains.trainData != null && trains.trainData.selectedPosition != position) {
            trains.trainData.selectedPosition = position;
            trains.loadTrains();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
