/*
 * Runs when the rate dialog is cancelled without a button and clears the stored install date and
 * launch count, so tracking starts over.
 */
package com.ixvara.other;

import android.content.Context;
import android.content.DialogInterface;

final class ResetCancelListener implements DialogInterface.OnCancelListener {

    final Context context;

    ResetCancelListener(Context context) {
        this.context = context;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        RateThisAppHelper.resetTracking(context);
    }
}
