/*
 * Stores a locator and a data source at construction and applies the matching bar colour only when
 * run is called, so the caller picks the thread and the moment of the change.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

/**
 * Tints the progress bar by data source: red for API, blue for LOCAL.
 */
class SourceUpdater implements Runnable {

    final CoachLocator locator;
    final RailApiHelper.DataSource source;

    SourceUpdater(CoachLocator locator, RailApiHelper.DataSource source) {
        this.locator = locator;
        this.source = source;
    }

    @Override
    public void run() {
        try {
            switch (source) {
                case API:
                    locator.progressbar.setBarColor(Color.RED);
                    break;
                case LOCAL:
                    locator.progressbar.setBarColor(Color.BLUE);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // A failure inside run, such as a null progress bar, is only logged and not rethrown,
            // so the thread that ran it carries on.
            e.printStackTrace();
        }
    }
}
