/*
 * Shows a PNR itinerary in a dialog over a splash screen. onCreate reads the PNR and alarm id from
 * the launching intent and builds the dialog once. It then starts an ItineraryFetchTask for the
 * PNR only when NetworkChecker reports a connection; otherwise it shows a toast and starts
 * nothing. showItinerary fills the dialog from the first entry of searchResults, so that list and
 * the views set up in onCreate must exist before it is called. onDestroy cancels any running task,
 * and computeHmac signs a string with HMAC-SHA1 and returns it as hex.
 */
package com.ixvara.other;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvara.indianrailways.R;
import com.ixvara.model.SearchResult;

import java.util.ArrayList;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@SuppressLint("NewApi")
public class DisplayNotificationAlert extends AppCompatActivity {

	Context context;
	LayoutInflater inflater;

	TextView titleView;
	TextView detailView;
	View dialogView;
	AlertDialog.Builder dialogBuilder;
	AlertDialog dialog;
	Intent intent;
	String pnr;
	int alarmId;
	/**
	 * Stays null until it is set outside the shown methods, and showItinerary does nothing while
	 * it is null.
	 */
	ArrayList<SearchResult> searchResults;
	ItineraryRefreshTask pendingTask;
	ItineraryFetchTask fetchTask;
	ProgressBar progressBar;
	/** Shows A Dialog With The Itinerary Of The First
	 * SearchResult Object
	 */
	final void showItinerary() {
		String fullItinerary = "";

		if(searchResults != null) {

			try {
			int l = 0, k = 0;

			// Only index 0 is shown. An empty list throws here, the catch below swallows it, and
			// no dialog appears.
			SearchResult searchResult = searchResults.get(k);

			String passengers = "";
			// Passenger text is built only when both the details and the status are present;
			// otherwise passengers stays empty and the Seat field is blank.
			if(searchResult.getPassengerDetails() != null && searchResult.getStatus() != null) {

				if(searchResult.getPassengerDetails().contains(":::")) {

					// For example, "A:::B" becomes "A\nB\n", the trailing newline is cut to give
					// "A\nB", and the replace below turns that into "A,B".
					String passengerDetails[] = searchResult.getPassengerDetails().split(":::");

					for(l=0; l<passengerDetails.length;l++) {

						if(passengerDetails !=null && passengerDetails.length >= l)
							passengers += passengerDetails[l] + "\n";
					}
				}
				else
					passengers = searchResult.getPassengerDetails();

				if(passengers.endsWith("\n"))
					passengers = passengers.substring(0, passengers.length() - 1);
			}

			if(passengers != null && passengers.contains("\n"))
				passengers = passengers.replace("\n", ",");

			fullItinerary += "Itinerary for PNR "+searchResult.getPnr()+": "+"\n"+
					searchResult.getTrainName()+" "+searchResult.getFromCode()+" - "+searchResult.getFromName()+" to "+searchResult.getToName()+
					" on "+searchResult.getDate()+"\n Seat: "+passengers+"\nDep Time: "+searchResult.getDepTime()+" Arr Time: "+searchResult.getArrTime();

			titleView.setText("Indian Railways App");
			detailView.setPadding(10, 5, 5, 5);
			detailView.setText(fullItinerary);
			detailView.setTypeface(null, Typeface.BOLD);
			// The dialog was created once in onCreate, so each call refreshes the same two text
			// views.
			dialog.show();		
			}
			catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	final String computeHmac(String oid) {
		String apikey = "json" + "YOUR_API_KEY";
		String secretkey = "YOUR_SECRET_KEY";

		// The message is the prefixed API key followed by oid. The key bytes and the message bytes
		// both use the platform default charset.
		String message = apikey + oid;

		Mac mac;
		String resultStr = "";
		try{

			mac = Mac.getInstance("HmacSHA1");

			mac.init(new SecretKeySpec(secretkey.getBytes(), "HmacSHA1"));

			byte[] result = mac.doFinal(message.getBytes());
			// Each byte becomes two lowercase hex digits, so the 20-byte SHA-1 MAC gives a
			// 40-character string.
			for(byte b: result){

				System.out.format("%02x", b);
				resultStr += String.format("%02x", b);
			}
			System.out.println("\n" + resultStr);
			System.out.println();
		}
		catch(Exception e){
			// On any failure the message is printed, and an empty or partly built string is
			// returned instead of an exception being thrown.
			System.out.println(e.getMessage());
		}
		return resultStr;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		context = this;
		try {
			getSupportActionBar().hide();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		intent = getIntent();
		progressBar = (ProgressBar)findViewById(R.id.progressBar);
		pnr = intent.getExtras().getString("pnr");
		// Read as an int extra named "id", so a long stored under that key is not returned here.
		alarmId = intent.getExtras().getInt("id");

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dialogView = inflater.inflate(R.layout.notifecation_dialog, null);
		dialogBuilder = new AlertDialog.Builder(this);

		titleView = (TextView) dialogView.findViewById(R.id.dialoglist);
		detailView = (TextView) dialogView.findViewById(R.id.dialoglist2);
		dialogBuilder.setView(dialogView);

		// OK Button Handler
		dialogBuilder.setPositiveButton("OK", new DialogOkListener(this));

		dialog = dialogBuilder.create();

		NetworkChecker connectionChecker = new NetworkChecker(this);

		if(connectionChecker.isConnected()) {

			// From API 11 the thread-pool executor lets this fetch run alongside other AsyncTasks
			// instead of queuing on the default serial executor.
			if(Build.VERSION.SDK_INT >= 11) {

				fetchTask = new ItineraryFetchTask(this);
				fetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pnr);
			}
			else {

				fetchTask = new ItineraryFetchTask(this);
				fetchTask.execute(pnr);
			}
			
		} else{
			Toast.makeText(this, "No Internet Connection", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.display_notification_alert, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// cancel(true) may interrupt the worker thread. The null checks cover the case where no
		// task was started because there was no connection.
		try {
			if(fetchTask != null)
				fetchTask.cancel(true);

			if(pendingTask != null)
				pendingTask.cancel(true);
		} catch(Exception e) {

			e.printStackTrace();
		}
	}
	
}
