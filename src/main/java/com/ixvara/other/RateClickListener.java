/*
 * Opens the store link from the string resources in a viewing activity, then records an opt-out so
 * the rate prompt is not shown again.
 */
package com.ixvara.other;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixvara.indianrailways.R;

final class RateClickListener implements DialogInterface.OnClickListener {

    final Context context;

    RateClickListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.goole_play_store_link))));
        RateThisAppHelper.setOptOut(context, true);
    }
}
