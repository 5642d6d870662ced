/*
 * Runnable that colours one of the forum result's two progress wheels by data source: red for API
 * and blue for LOCAL.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;
import com.pnikosis.materialishprogress.ProgressWheel;

class ForumProgressColorRunnable implements Runnable {
    final RailApiHelper.DataSource progressType;
    final LiveTrainForumResult result;
    /**
     * True selects includedProgressBar and false selects progressBar.
     */
    final boolean useIncludedBar;

    ForumProgressColorRunnable(LiveTrainForumResult result, boolean useIncludedBar, RailApiHelper.DataSource progressType) {
        this.result = result;
        this.useIncludedBar = useIncludedBar;
        this.progressType = progressType;
    }

    @Override
    public void run() {
        try {
            ProgressWheel progressWheel;
            if (useIncludedBar) {
                progressWheel = result.includedProgressBar;
            } else {
                progressWheel = result.progressBar;
            }
            // Any other DataSource value leaves the colour unchanged. A null progressType or a
            // null wheel throws, and the exception is only logged.
            switch (progressType) {
                case API:
                    progressWheel.setBarColor(Color.RED);
                    break;
                case LOCAL:
                    progressWheel.setBarColor(Color.BLUE);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
