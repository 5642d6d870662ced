/*
 * Recolours the progress wheel of an Availability screen to show which data source a lookup is
 * using: red for the API and blue for local data. It is a Runnable so it can be posted to the UI
 * thread. Any exception, including one from a null mode or wheel, is printed and swallowed.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper.DataSource;

class AvailabilityBarColorTask implements Runnable {
    final Availability     availability;
    final DataSource mode;

    AvailabilityBarColorTask(final Availability pAvailability, final DataSource pMode)
    {
        this.availability = pAvailability;
        this.mode = pMode;
    }

    @Override
    public void run()
    {
        try {
            // Any DataSource value other than API or LOCAL leaves the colour unchanged.
            switch (this.mode) {
                case API:
                    this.availability.progressWheel.setBarColor(Color.RED);
                    break;
                case LOCAL:
                    this.availability.progressWheel.setBarColor(Color.BLUE);
                    break;
            }
        }
        catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
