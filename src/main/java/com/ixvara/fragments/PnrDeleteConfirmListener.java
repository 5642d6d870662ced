/*
 * Runs when the user confirms deletion in the PNR result screen's dialog. With a connection, it
 * creates a DeletePnrTask for a one-element list holding the current SearchResult. The task gets a
 * PnrDeleteCallback, which cancels alarms, broadcasts the change and goes back once deletion is
 * reported. Without a connection, it shows a short internet message and deletes nothing.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;
import com.ixvara.net.DeletePnrTask;
import com.ixvara.other.NetworkChecker;

import java.util.Arrays;

class PnrDeleteConfirmListener implements DialogInterface.OnClickListener {
    final PnrResultActionClickListener owner;

    PnrDeleteConfirmListener(PnrResultActionClickListener pnrResultActionClickListener) {
        this.owner = pnrResultActionClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (new NetworkChecker(this.owner.result.context).isConnected()) {
            new DeletePnrTask(this.owner.result.activity, Arrays.asList(new SearchResult[]{this.owner.result.searchResult}), new PnrDeleteCallback(this));
        } else {
            Toast.makeText(this.owner.result.context, this.owner.result.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
