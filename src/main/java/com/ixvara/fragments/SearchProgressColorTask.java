/*
 * Runnable posted to the UI thread that tints the search fragment's progress wheel by data source:
 * red while the API is queried and blue while local data is searched. Exceptions, including one
 * from a null mode, are printed and ignored.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper.DataSource;

class SearchProgressColorTask implements Runnable {
    final SearchRouteScheduleFragment fragment;
    final DataSource       mode;

    SearchProgressColorTask(final SearchRouteScheduleFragment pfragment, final DataSource pMode)
    {
        this.fragment = pfragment;
        this.mode = pMode;
    }

    @Override
    public void run()
    {
        try {
            switch (this.mode) {
                case API:
                    this.fragment.progressBar.setBarColor(Color.RED);
                    break;
                case LOCAL:
                    this.fragment.progressBar.setBarColor(Color.BLUE);
                    break;
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
