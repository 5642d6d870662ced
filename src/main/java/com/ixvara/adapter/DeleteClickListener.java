/*
 * Row delete button handler: it stores the tapped row's position from the view tag on the adapter,
 * then shows an OK/Cancel confirmation, and DeleteConfirmListener does the removal on OK.
 */
package com.ixvara.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixvara.indianrailways.R;

class DeleteClickListener implements View.OnClickListener {
    final SeatAvailabilityChildHistoryAdapter adapter;

    DeleteClickListener(SeatAvailabilityChildHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the row's Integer position; it is kept on the adapter because the
        // confirm handler reads it from there later.
        adapter.position = (Integer) v.getTag();
        AlertDialog dialog = new AlertDialog.Builder(adapter.context).
                setMessage(adapter.context.getString(R.string.pnr_auto_di_message)).
                setPositiveButton(adapter.context.getString(R.string.dialog_ok), new DeleteConfirmListener(DeleteClickListener.this)).
                setNegativeButton(adapter.context.getString(R.string.dialog_cancel), null).
                create();
        dialog.show();
    }
}
