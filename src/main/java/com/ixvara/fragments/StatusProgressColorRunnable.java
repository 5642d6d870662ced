/*
 * Runnable that colours the detailed status screen's progress wheel by data source: red for API
 * and blue for LOCAL.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class StatusProgressColorRunnable implements Runnable {
    final LiveTrainStatusDetailed detailed;
    final RailApiHelper.DataSource progressType;

    StatusProgressColorRunnable(LiveTrainStatusDetailed detailed, RailApiHelper.DataSource progressType) {
        this.detailed = detailed;
        this.progressType = progressType;
    }

    @Override
    public void run() {
        try {
            // Any other DataSource value leaves the colour unchanged. A null type or a missing
            // wheel throws, and the exception is only logged.
            switch (progressType) {
                case API:
                    detailed.progressBar.setBarColor(Color.RED);
                    break;
                case LOCAL:
                    detailed.progressBar.setBarColor(Color.BLUE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
