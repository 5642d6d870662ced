/*
 * Begins the PNR retry countdown. The PNR status timeout in seconds goes into retryCount, any
 * earlier timer is cancelled so two never run together, and a new timer runs that many seconds in
 * one-second ticks.
 */
package com.ixvara.fragments;

import com.ixvara.retry.ConfigKey;
import com.ixvara.retry.TimeoutLookup;

class PnrCountdownStarter implements Runnable {
    final PnrResult pnrResult;

    PnrCountdownStarter(PnrResult pnrResult) {
        this.pnrResult = pnrResult;
    }

    @Override
    public void run() {
        pnrResult.retryCount = TimeoutLookup.getTimeoutForRequest(ConfigKey.PNR_STATUS);

        if (pnrResult.retryTimer != null) {
            pnrResult.retryTimer.cancel();
        }

        pnrResult.retryTimer = new PnrCountdownTimer(this, pnrResult.retryCount * 1000, 1000L);
        pnrResult.retryTimer.start();
    }
}
