/*
 * DeletePnrTask callback for a delete of previous or upcoming trips. It reloads the Search
 * fragment's history and prints and ignores any exception from the reload.
 */
package com.ixvara.fragments;

import com.ixvara.net.DeletePnrTask;

class SearchPreviousDeleteCallback implements DeletePnrTask.DeleteListener {
    final SearchPreviousDeleteListener parent;

    SearchPreviousDeleteCallback(SearchPreviousDeleteListener parent) {
        this.parent = parent;
    }

    @Override
    public void onDeleted() {
        try {
            parent.owner.search.loadHistory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
