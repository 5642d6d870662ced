/*
 * First step of deleting a fare enquiry: records the tapped row index from the view tag, then asks
 * for confirmation in a dialog whose OK button runs FareEnquiryDeleteConfirmListener.
 */
package com.ixvara.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.ixvara.indianrailways.R;

class FareEnquiryDeleteClickListener implements View.OnClickListener {
    final FareEnquiryChildHistoryAdapter adapter;

    FareEnquiryDeleteClickListener(FareEnquiryChildHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Stored on the adapter so that the confirm listener, which runs later, knows which row to
        // remove.
        adapter.lastPosition = (Integer) view.getTag();
        new AlertDialog.Builder(adapter.context)
                .setMessage(adapter.context.getString(R.string.pnr_auto_di_message))
                .setPositiveButton(adapter.context.getString(R.string.dialog_ok), new FareEnquiryDeleteConfirmListener(this))
                .setNegativeButton(adapter.context.getString(R.string.dialog_cancel),null)
                .create().show();
    }

}
