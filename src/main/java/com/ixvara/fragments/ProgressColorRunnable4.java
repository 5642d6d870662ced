/*
 * Colours the TrainsRescheduled progress bar by data source: blue for LOCAL, red for API, and
 * unchanged for any other DataSource; errors are only printed.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper.DataSource;

class ProgressColorRunnable4 implements Runnable {

    final TrainsRescheduled fragment;
    final DataSource action;

    ProgressColorRunnable4(TrainsRescheduled trainsRescheduled, DataSource action) {
        fragment = trainsRescheduled;
        this.action = action;
    }

    @Override
    public void run() {
        try {
            // A null action throws here and is caught below, leaving the colour unchanged.
            switch (action) {
                case LOCAL:
                    fragment.progressBar.setBarColor(Color.BLUE);
                    break;
                case API:
                    fragment.progressBar.setBarColor(Color.RED);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
