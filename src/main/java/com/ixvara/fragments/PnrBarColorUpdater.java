/*
 * A Runnable that colors the PnrResult fragment's progress wheel by data source: blue for LOCAL,
 * red for API. Any exception, such as a null wheel or null data source, is printed and the color
 * is left unchanged.
 */
package com.ixvara.fragments;

import android.graphics.Color;

import com.ixvara.json.RailApiHelper;

class PnrBarColorUpdater implements Runnable {
    final PnrResult pnrResult;
    final RailApiHelper.DataSource dataSource;

    PnrBarColorUpdater(PnrResult pnrResult, RailApiHelper.DataSource dataSource) {
        this.pnrResult = pnrResult;
        this.dataSource = dataSource;
    }

    @Override
    public void run() {
        try {
            switch (dataSource) {
                case LOCAL:
                    pnrResult.progressWheel.setBarColor(Color.BLUE);
                    break;

                case API:
                    pnrResult.progressWheel.setBarColor(Color.RED);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
