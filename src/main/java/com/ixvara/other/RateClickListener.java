package com.ixvara.other;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Handler for the rate dialog's positive button; it keeps the context the dialog was built with.
 */
final class RateClickListener implements DialogInterface.OnClickListener {

    final Context context;

    RateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateThisAppHelper.showRateDialog(context);
    }
}
