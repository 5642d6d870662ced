/*
 * Delete button handler for search history rows that saves the tapped position and shows an
 * OK/Cancel confirmation; Cancel has no listener, so it only closes the dialog.
 */
package com.ixvara.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixvara.indianrailways.R;

class HistoryDeleteDialogListener implements View.OnClickListener {
    final SearchTrainsHistoryAdapter adapter;

    HistoryDeleteDialogListener(SearchTrainsHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Reads the row position stored as the button's tag; the confirm handler relies on this
        // field being set first.
        adapter.selectedIndex = (Integer) v.getTag();
        AlertDialog dialog = new AlertDialog.Builder(adapter.context).
                setMessage(adapter.context.getString(R.string.pnr_auto_di_message)).
                setPositiveButton(adapter.context.getString(R.string.dialog_ok), new HistoryDeleteConfirmListener(HistoryDeleteDialogListener.this)).
                setNegativeButton(adapter.context.getString(R.string.dialog_cancel), null).
                create();

        dialog.show();
    }
}
