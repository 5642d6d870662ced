/*
 * Loader that reads the saved train-search history on a background thread. loadInBackground calls
 * getHistory, which returns FindTrainParameters.getAll, and the loader framework delivers that
 * list to its callbacks on the main thread.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.ixvara.models.FindTrainParameters;

import java.util.List;

class FindTrainHistoryLoader extends AsyncTaskLoader<List<FindTrainParameters>> {

    final FindTainChildHistoryFragment fragment;

    FindTrainHistoryLoader(FindTainChildHistoryFragment paramFindTainChildHistoryFragment, Context paramContext)
    {
        super(paramContext);
        fragment = paramFindTainChildHistoryFragment;
    }

    @Override
    public List<FindTrainParameters> loadInBackground()
    {
        return getHistory();
    }

    public List<FindTrainParameters> getHistory()
    {
        return FindTrainParameters.getAll();
    }
}
