/*
 * Positive-button handler for the language-change prompt: it finishes the current activity and
 * then starts the main activity again.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.content.Intent;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;

class LanguageRestartListener implements DialogInterface.OnClickListener {

    final LanguageSelectListener listener;

    LanguageRestartListener(LanguageSelectListener selectListener) {
        listener = selectListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity, the context and startActivity are all reached through the select
        // listener's owner fragment.
        listener.owner.activity.finish();
        listener.owner.startActivity(new Intent(listener.owner.context,
                Indian_Railways_IRCTC_Train_PNR_MainActivity.class));

    }
}
