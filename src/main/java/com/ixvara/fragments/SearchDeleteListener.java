/*
 * Confirms deletion of one history entry. When the dialog button is clicked and the device is
 * online, a DeletePnrTask runs on a one-element list holding the stored result, and its
 * SearchDeleteCallback reloads history afterwards. Offline, a short toast shows the internet
 * message and no task is created.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;
import com.ixvara.net.DeletePnrTask;
import com.ixvara.other.NetworkChecker;

import java.util.Arrays;

class SearchDeleteListener implements DialogInterface.OnClickListener {
    final SearchHistoryListener owner;
    final SearchResult result;

    SearchDeleteListener(SearchHistoryListener owner, SearchResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkChecker networkChecker = new NetworkChecker(owner.search.context);
        if (networkChecker.isConnected()) {
            new DeletePnrTask(owner.search.activity, Arrays.asList(result), new SearchDeleteCallback(this));
        } else {
            Toast.makeText(owner.search.context, owner.search.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
