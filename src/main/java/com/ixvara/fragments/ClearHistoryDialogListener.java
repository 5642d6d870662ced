/*
 * Dialog button handler that wipes the saved search history. It empties the FindTrainParameters
 * table, clears and redraws the adapter's list, refreshes the options menu and shows the empty
 * view, so the screen matches the cleared data.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.view.View;

import com.ixvara.models.FindTrainParameters;

class ClearHistoryDialogListener implements DialogInterface.OnClickListener {

    final FindTainChildHistoryFragment fragment;

    ClearHistoryDialogListener(FindTainChildHistoryFragment paramFindTainChildHistoryFragment)
    {
        fragment = paramFindTainChildHistoryFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int id)
    {
        FindTrainParameters.emptyTable();
        fragment.adapter.history.clear();
        fragment.adapter.notifyDataSetChanged();
        fragment.activity.invalidateOptionsMenu();
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
