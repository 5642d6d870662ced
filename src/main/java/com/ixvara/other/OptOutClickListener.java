/*
 * Persists the opt-out flag through RateThisAppHelper when the dialog button is clicked, so the
 * rate prompt is no longer shown.
 */
package com.ixvara.other;

import android.content.Context;
import android.content.DialogInterface;

final class OptOutClickListener implements DialogInterface.OnClickListener {

    final Context context;

    OptOutClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RateThisAppHelper.setOptOut(context, true);
    }
}
