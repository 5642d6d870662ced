/*
 * Runnable that, when run, shows a short toast confirming a Facebook update, using the base
 * context of the share helper's activity.
 */
package com.ixvara.indianrailways;

import android.widget.Toast;

class FacebookUpdateToastTask implements Runnable {

    FacebookUpdateToastTask(ItineraryShareHelper shareHelper) {
	this.sharer = shareHelper;
    }

    final ItineraryShareHelper sharer;

    @Override
    public void run() {
	Toast.makeText(sharer.activity.getBaseContext(), "Facebook Updated !!!",
		Toast.LENGTH_SHORT).show();

    }

}
