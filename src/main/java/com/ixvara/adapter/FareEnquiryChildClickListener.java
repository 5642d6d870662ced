/*
 * Forwards a fare enquiry row click to the adapter listener's onItemAction, with the clicked view
 * and the holder's position.
 */
package com.ixvara.adapter;

import android.view.View;

class FareEnquiryChildClickListener implements View.OnClickListener {

    final FareEnquiryChildHistoryAdapter.ViewHolder holder;
    final FareEnquiryChildHistoryAdapter adapter;

    FareEnquiryChildClickListener(FareEnquiryChildHistoryAdapter.ViewHolder holder, FareEnquiryChildHistoryAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // Does nothing when no listener is registered.
        if (holder.adapter.listener != null)
            holder.adapter.listener.onItemAction(view, holder.position);
    }
}
