/*
 * Colors the CancelledTrains progress bar by data source: blue for LOCAL and red for API, with any
 * other source leaving the color unchanged. A null source throws inside the switch and, like any
 * other exception here, is printed and swallowed.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class ProgressColorRunnable implements Runnable {

    final CancelledTrains trains;
    final RailApiHelper.DataSource progressType;
    ProgressColorRunnable(CancelledTrains trains, RailApiHelper.DataSource progressType) {
        this.trains = trains;
        this.progressType = progressType;
    }

    @Override
    public void run() {
        try {
            switch (progressType) {
                case LOCAL:
                    trains.progressBar.setBarColor(Color.BLUE);
                    break;
                case API:
                    trains.progressBar.setBarColor(Color.RED);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
