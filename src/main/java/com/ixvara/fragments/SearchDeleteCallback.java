/*
 * DeletePnrTask callback used by SearchDeleteListener. After the delete finishes, the Search
 * fragment reloads its history, and any exception during the reload is printed and ignored.
 */
package com.ixvara.fragments;

import com.ixvara.net.DeletePnrTask;

class SearchDeleteCallback implements DeletePnrTask.DeleteListener {
    final SearchDeleteListener parent;

    SearchDeleteCallback(SearchDeleteListener parent) {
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
