package com.ixvara.indianrailways;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ixvara.undobar.UndoBarController;

/**
 * The update bar's button: opens the app's store page.
 */
class UndoListener implements UndoBarController.UndoListener<Context> {

    @Override
    public void onUndo(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.goole_play_store_link))));
    }
}
