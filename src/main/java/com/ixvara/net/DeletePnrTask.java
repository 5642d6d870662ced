package com.ixvara.net;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.json.RailApiHelper;

import java.util.List;

/**
 * Deletes the given PNRs from the trip history (each one's row, alarms and auto-tracking flag) off
 * the main thread, then tells the listener. Construction starts it, so build it on the main
 * thread.
 */
public class DeletePnrTask extends AsyncTask<Void, Void, Void> {

    public interface DeleteListener {
        void onDeleted();
    }

    final List<SearchResult> results;
    final DeleteListener listener;

    public DeletePnrTask(Activity activity, List<SearchResult> results, DeleteListener listener) {
        this.results = results;
        this.listener = listener;
        execute();
    }

    @Override
    protected Void doInBackground(Void... params) {
        for (SearchResult result : results) {
            RailApiHelper.deleteSearchHistory(result);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onDeleted();
    }
}
