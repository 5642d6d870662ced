/*
 * Runs the share action picked from a dialog for one PNR result: row 0 sends email, row 1 shares
 * through WhatsApp, row 2 sends an SMS, and any other index does nothing. Each case builds a new
 * ItineraryShareHelper for the stored result and stores it on the PnrResult fragment before
 * calling it. An exception while building or sharing is printed and swallowed, so the dialog click
 * never fails.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.ItineraryShareHelper;

class PnrActionDialogListener implements DialogInterface.OnClickListener {
    final PnrResult pnrResult;
    final SearchResult result;

    PnrActionDialogListener(PnrResult pnrResult, SearchResult result) {
        this.pnrResult = pnrResult;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                try {
                    pnrResult.railwayUtil = new ItineraryShareHelper(pnrResult.context, result);
                    pnrResult.railwayUtil.sendEmail();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 1:
                try {
                    pnrResult.railwayUtil = new ItineraryShareHelper(pnrResult.context, result);
                    pnrResult.railwayUtil.shareViaWhatsApp();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case 2:
                try {
                    pnrResult.railwayUtil = new ItineraryShareHelper(pnrResult.context, result);
                    pnrResult.railwayUtil.sendSms();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
