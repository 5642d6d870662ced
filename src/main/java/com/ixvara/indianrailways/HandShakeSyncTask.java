/*
 * Runnable that, while holding the shared OkHttpLock.lock monitor, checks for a network connection
 * and, only when one is available, sends a handshake request and broadcasts a local update notice.
 */
package com.ixvara.indianrailways;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.ixvara.fragments.MainListGridViewFragment;
import com.ixvara.gson_models.RequestHandShake;
import com.ixvara.other.NetworkChecker;
import com.solvoza.notificationlist.okhttp.OkHttpLock;

class HandShakeSyncTask implements Runnable {

    HandShakeSyncTask(MyApplication application) {
	this.application = application;
    }

    final MyApplication application;

    @Override
    public void run() {
	// Other code synchronized on the same lock object cannot run alongside this check and request.
	synchronized (OkHttpLock.lock) {
	    NetworkChecker networkChecker = new NetworkChecker(
		    application.appContext);
	    if (networkChecker.isNetworkAvailable()) {
		new RequestHandShake(application.appContext).requestOperation();
		LocalBroadcastManager.getInstance(application).sendBroadcast(
			new Intent(MainListGridViewFragment.updateAction));
	    }
	}

    }

}
