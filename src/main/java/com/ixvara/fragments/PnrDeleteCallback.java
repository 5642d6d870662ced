package com.ixvara.fragments;

import android.content.Intent;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.net.DeletePnrTask;

class PnrDeleteCallback implements DeletePnrTask.DeleteListener {
    final PnrDeleteConfirmListener owner;

    PnrDeleteCallback(PnrDeleteConfirmListener pnrDeleteConfirmListener) {
        this.owner = pnrDeleteConfirmListener;
    }

    /**
     * Cancels the PNR's alarms, passes a database_updated intent to localBroadcastManager.sendBroadcast and
     * then goes back. If a step throws, the remaining steps are skipped and the exception is
     * logged.
     */
    @Override
    public void onDeleted() {
        try {
            PnrResult.cancelAlarms(this.owner.owner.result.searchResult.Pnr, this.owner.owner.result.context);
            Intent intent = new Intent();
            intent.setAction("database_updated");
            this.owner.owner.result.localBroadcastManager.sendBroadcast(intent);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(this.owner.owner.result.activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
