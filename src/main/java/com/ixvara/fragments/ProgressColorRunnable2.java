/*
 * Runnable that colours the station form's progress wheel by data source: red for API and blue for
 * LOCAL.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class ProgressColorRunnable2 implements Runnable {
    final LiveStationForm form;
    final RailApiHelper.DataSource progressType;

    ProgressColorRunnable2(LiveStationForm form, RailApiHelper.DataSource progressType) {
        this.form = form;
        this.progressType = progressType;
    }

    @Override
    public void run() {
        try {
            // Other DataSource values leave the colour as it is. A null type or wheel throws, and
            // the exception is only logged.
            switch (progressType) {
                case API:
                    form.progressBar.setBarColor(Color.RED);
                    break;
                case LOCAL:
                    form.progressBar.setBarColor(Color.BLUE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
