/*
 * Colours the platform locator's progress bar by where its data came from: one colour for API,
 * another for LOCAL, and no change for any other source. Because it is a Runnable, it can be
 * posted to run later.
 */
package com.ixvara.fragments;

import com.ixvara.json.RailApiHelper;

class PlatformProgressColorRunnable implements Runnable {
    final PlatformLocator locator;
    final RailApiHelper.DataSource status;

    PlatformProgressColorRunnable(PlatformLocator seatCodeSuggestion, RailApiHelper.DataSource dataSource) {
        this.locator = seatCodeSuggestion;
        this.status = dataSource;
    }

    @Override
    public void run() {
        try {
            switch (this.status) {
                case API:
                    this.locator.progressBar.setBarColor(-65536);
                    return;
                case LOCAL:
                    this.locator.progressBar.setBarColor(-16776961);
                    return;
                default:
                    return;
            }
        } catch (Exception e) {
            // Failures, such as a missing progress bar, are only logged.
            e.printStackTrace();
        }
    }
}
