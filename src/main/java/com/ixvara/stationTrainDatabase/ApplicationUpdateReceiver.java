/*
 * Reacts to a broadcast whose data string contains the app's package name. It clears the saved
 * update flag, builds a new database helper, and clears the push token flag so that token
 * registration runs again.
 */
package com.ixvara.stationTrainDatabase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixvara.gson_models.ApplicationUpdate;
import com.ixvara.gson_models.PushNotification;
import com.ixvara.pushnotification.RegistrationIntentService;

public class ApplicationUpdateReceiver extends BroadcastReceiver {

	public ApplicationUpdateReceiver() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		try{
			String data = intent.getDataString();
			// A null data string throws here, and the catch below swallows it, so such intents do
			// nothing.
			if(data.contains("com.ixvara.indianrailways")) {

				// The flag must be saved as false before the helper below is built, because its
				// constructor reads it to decide whether to delete and re-copy the file.
				ApplicationUpdate applicationUpdate = ApplicationUpdate.getApplicationUpdate(context);
				applicationUpdate.isApplicationUpdated = false;
				applicationUpdate.save(context);
				Log.d("App", "Updated");
				// Re-copies the bundled database from assets
                RailwayDatabase database = new RailwayDatabase();

				PushNotification pushNotification=PushNotification.getPushNotification(context);
				pushNotification.isTokenRegistered=false;
				pushNotification.save(context);
				if(!pushNotification.isTokenRegistered) {
					Intent mIntent = new Intent(context, RegistrationIntentService.class);
					context.startService(mIntent);
					android.util.Log.d("Token","Again Sending Token to server");
				}
			}
		}
		catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
