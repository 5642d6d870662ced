/*
 * Ad-loaded callback for a fare enquiry history row that reads the query parameters, the first
 * half of the pair stored at the holder's position.
 */
package com.ixvara.adapter;

import com.ixvara.models.FareEnquiryQueryParameters;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

class FareEnquiryChildAdLoadedListener implements FacebookAdLoaded {

    final FareEnquiryChildHistoryAdapter.ViewHolder holder;

    FareEnquiryChildAdLoadedListener(FareEnquiryChildHistoryAdapter.ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void facebookAdLoaded() {
        // Any exception from that lookup is printed and not rethrown.
        try {
            FareEnquiryQueryParameters fareEnquiryQueryParameters = holder.adapter.items.get(holder.position).first;

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
