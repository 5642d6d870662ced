/*
 * Deletes a group of history entries after confirmation. When the device is online, it collects
 * every searchResults entry whose isPrevious equals the tapped result's firstPreviousTrip. That
 * list goes to a DeletePnrTask whose callback reloads history. Offline, a short toast shows the
 * internet message.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.widget.Toast;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;
import com.ixvara.net.DeletePnrTask;
import com.ixvara.other.NetworkChecker;

import java.util.ArrayList;
import java.util.List;

class SearchPreviousDeleteListener implements DialogInterface.OnClickListener {
    final SearchHistoryListener owner;
    final SearchResult result;

    SearchPreviousDeleteListener(SearchHistoryListener owner, SearchResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NetworkChecker networkChecker = new NetworkChecker(owner.search.context);
        if (networkChecker.isConnected()) {
            List<SearchResult> filteredResults = new ArrayList<>();
            // Example: with firstPreviousTrip true and three previous plus two upcoming entries,
            // the three previous ones are sent. If none match, an empty list is passed.
            if (result.firstPreviousTrip) {
                for (SearchResult item : owner.search.searchResults) {
                    if (item.isPrevious) {
                        filteredResults.add(item);
                    }
                }
            } else {
                for (SearchResult item : owner.search.searchResults) {
                    if (!item.isPrevious) {
                        filteredResults.add(item);
                    }
                }
            }

            new DeletePnrTask(owner.search.activity, filteredResults, new SearchPreviousDeleteCallback(this));
        } else {
            Toast.makeText(owner.search.context, owner.search.getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
        }
    }
}
