/*
 * Reloads TrainsRescheduled trains when the spinner picks a different entry, storing the new
 * position in trainData.selectedPosition.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.AdapterView;

class SpinnerItemListener implements AdapterView.OnItemSelectedListener {

    final TrainsRescheduled fragment;

    SpinnerItemListener(TrainsRescheduled trainsRescheduled) {
        fragment = trainsRescheduled;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        // Picking the stored position again, or having no trainData yet, triggers no reload.
        if ((fragment.trainData != null) && (fragment.trainData.selectedPosition != position)) {
            fragment.trainData.selectedPosition = position;
            fragment.loadTrains();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
