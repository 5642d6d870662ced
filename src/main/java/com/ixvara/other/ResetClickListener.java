/*
 * Clears the stored install date and launch count when clicked, so the rate prompt waits for a
 * fresh run of launches or days.
 */
package com.ixvara.other;

import android.content.Context;
import android.content.DialogInterface;

final class ResetClickListener implements DialogInterface.OnClickListener {

    final Context context;

    ResetClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateThisAppHelper.resetTracking(context);
    }
}
