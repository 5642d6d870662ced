/*
 * Completes a confirmed fare enquiry deletion for the row index saved in the adapter's
 * lastPosition. It deletes the stored query, removes the row and tells the listener whether the
 * list is now empty.
 */
package com.ixvara.adapter;

import android.content.DialogInterface;
import android.support.v4.util.Pair;

import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FareEnquiryResultListModel;
import com.ixvara.models.FareEnquiryResultModel;

class FareEnquiryDeleteConfirmListener implements DialogInterface.OnClickListener {

    final FareEnquiryDeleteClickListener parent;

    FareEnquiryDeleteConfirmListener(FareEnquiryDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // A null lastPosition means no row was recorded, so nothing is removed.
        if (parent.adapter.lastPosition != null) {
            Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>> model = parent.adapter.items.get(parent.adapter.lastPosition);
            parent.adapter.items.get(parent.adapter.lastPosition).first.delete();
            // intValue() selects remove(int) by index; passing the Integer would call
            // remove(Object) and search for an equal element instead.
            parent.adapter.items.remove(parent.adapter.lastPosition.intValue());
            parent.adapter.notifyItemRemoved(parent.adapter.lastPosition);
            // Marks rows from the removed index onward as changed, so they rebind with their
            // shifted positions.
            parent.adapter.notifyItemRangeChanged(parent.adapter.lastPosition.intValue(), parent.adapter.items.size());
            if (parent.adapter.listener != null) {
                if (parent.adapter.items.size() == 0) {
                    parent.adapter.listener.onStateChanged(true);
                } else {
                    parent.adapter.listener.onStateChanged(false);
                }
            }
        }
    }
}
