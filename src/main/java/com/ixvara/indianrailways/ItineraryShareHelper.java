/*
 * Builds itinerary messages from one SearchResult and hands them to email, WhatsApp or SMS apps
 * through intents. The constructor copies the result's fields and, when booking and current status
 * have matching line counts, rewrites seatStatus as a two-column table. The three build methods
 * each title-case the train name, replace null times with "N/A" in the shared fields, and return a
 * two-element array whose second entry is the body; only the email variant fills the first entry,
 * with a subject. The share and send methods call their builder with long content and start the
 * matching intent.
 */
package com.ixvara.indianrailways;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Html;
import android.util.Log;
import android.widget.Toast;

import com.ixvara.gson_models.SearchResult;
import com.solvoza.notificationlist.utils.LibConstants;

/**
 * 
 * A helper class to share a PNR itinerary by email, WhatsApp and SMS.
 * 
 */
@SuppressLint("NewApi")
public class ItineraryShareHelper {
    /**
     * Kept so the status helpers can read the raw bookingStatus and status strings again.
     */
    SearchResult searchResult;
    String pnr = "";
    String trainNumber = "";
    String trainName = "";
    String boardingDate = "";
    String boardingStation = "";
    String destinationStation = "";
    String chartPreparation = "";
    String seatStatus = "";
    /**
     * Defaults to "N/A" but populateFields overwrites it with getBoardingTime(); each builder
     * turns a null value back into "N/A" before use.
     */
    String boardingTime = "N/A";
    String arrivalTime = "N/A";

    String fromStation = "";
    String toStation = "";

    /**
     * Created in the constructor; running it shows a confirmation toast through this helper's
     * activity.
     */
    Runnable facebookUpdateTask;

    Activity activity;

    public ItineraryShareHelper(Context context, SearchResult searchResult) {
	// The context must be an Activity or this cast throws ClassCastException; activity is assigned
	// before populateFields because that method reads string resources through it.
	activity = (Activity) context;

	facebookUpdateTask = new FacebookUpdateToastTask(this);

	populateFields(searchResult);

    }

    /**
     * Copies the search result into fields and may replace seatStatus with a header plus one line
     * per passenger pairing booking and current status.
     */
    private void populateFields(SearchResult searchResult) {
	this.searchResult = searchResult;
	pnr = this.searchResult.Pnr;
	boardingDate = this.searchResult.BoardingDate;
	trainNumber = this.searchResult.Number;
	trainName = this.searchResult.TrainName;
	boardingStation = this.searchResult.BoardingName;
	destinationStation = this.searchResult.DestinationName;

	chartPreparation = this.searchResult.ChartPrepair;

	seatStatus = this.searchResult.status;

	boardingTime = this.searchResult.getBoardingTime();
	arrivalTime = this.searchResult.getArrivalTime();

	fromStation = this.searchResult.FromStation;
	toStation = this.searchResult.ToStation;

	String currentStatus = searchResult.status;
	String bookingStatus = searchResult.bookingStatus;
	if (bookingStatus != null) {
	    if (currentStatus != null) {
		StringBuilder text = new StringBuilder(
			"\n"
				+ activity
					.getString(R.string.pnr_result_booking_status)
				+ "          "
				+ activity
					.getString(R.string.pnr_result_current_status)
				+ "\n");

		// Example: booking "W/L 5\nW/L 6" and current "CNF\nRAC 2" give the header line, then "W/L
		// 5          CNF" and "W/L 6          RAC 2", separated by newlines.
		String[] current = currentStatus.split("\n");
		String[] booking = bookingStatus.split("\n");
		// split drops trailing empty strings, so a status made only of newlines yields zero lines
		// and keeps the raw status.
		if (current.length != 0) {
		    // When the line counts differ, seatStatus stays the unmodified current status.
		    if (current.length == booking.length) {
			for (int i = 0; i < current.length; i++) {
			    text.append(booking[i] + "          " + current[i]
				    + "\n");
			}
			// Removes the newline appended after the last pair.
			text.setLength(text.length() - 1);
			seatStatus = text.toString();
		    }
		}

	    }
	}

    }

    /**
     * Returns {subject, body}. Short content is plain text with newlines; long content uses <br>
     * and &nbsp; markup. Any exception while composing empties the body but keeps a subject
     * already built.
     */
    public String[] buildEmailContent(boolean shortContent) {
	StringBuilder message = new StringBuilder();

	String[] trainNameFragments = trainName.split(" ");
	String finalTrainName = "";
	try {
	    // Title-case each word of the train name
	    for (String fragment : trainNameFragments) {
		// Example: "RAJDHANI EXPRESS" gives "Rajdhani Express " with a trailing space, which is
		// kept in the message.
		finalTrainName = finalTrainName
			+ fragment
				.toLowerCase()
				.replaceFirst(
					fragment.toLowerCase().substring(0, 1),
					fragment.toLowerCase().substring(0, 1)
						.toUpperCase()) + " ";
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // An empty fragment, as from doubled spaces, makes substring throw, so the whole name
	    // falls back to its original casing.
	    finalTrainName = trainName;
	}

	String firstLine = "";
	try {
	    // Writes back to the shared fields, so later builder calls also see "N/A".
	    if (boardingTime == null) {
		boardingTime = "N/A";
	    }

	    if (arrivalTime == null) {
		arrivalTime = "N/A";
	    }

	    try {
		firstLine = "Indian Railway just sent you PNR status (version "
			+ activity.getPackageManager().getPackageInfo(
				activity.getPackageName(), 0).versionName + ")";
	    } catch (Exception e) {
		e.printStackTrace();
		// Used when the package info lookup fails, so the subject still carries a fixed version
		// label.
		firstLine = "Indian Railway just sent you PNR status (version 2.2.1)";
	    }

	    if (shortContent) {
		message.append("Find my itinerary-\n");
		message.append(trainNumber + " " + finalTrainName);
		message.append(" from " + boardingStation);
		message.append(" to " + destinationStation);
		message.append(" on ");
		message.append(boardingDate + "\n");
		message.append("Dep: " + boardingTime + " Arr: " + arrivalTime
			+ "\n");
		message.append("Seats " + seatStatus + "\n");

		message.append("Sent using Railway app for Android – app.example/android\nDownload iOS App – app.example/ios\nDownload Windows App – https://app.example/windows");
	    } else {

		// Starts a fresh builder. The body uses <br> and &nbsp;, which sendEmail converts to
		// styled text with Html.fromHtml.
		message = new StringBuilder();
		message.append("Hello,<br>");
		message.append("Please find my Train itinerary for PNR " + pnr
			+ ":<br>");
		message.append(" Train " + trainNumber + " " + finalTrainName
			+ " from " + boardingStation);
		message.append(" to " + destinationStation);
		message.append(" on ");
		message.append(boardingDate + ".\n<br>");
		message.append("Seats:<br>");
		// Inserts one booking/current row per passenger as HTML; see bookingStatusHtml for its
		// fallback.
		message.append(bookingStatusHtml());
		message.append(chartPreparation + "<br>");
		message.append("Boarding Time: " + boardingTime + " Arrival Time: "
			+ arrivalTime);

		message.append("<br><br>Thanks,");
		message.append("<br>Sent from Railway App for Android - "
			+ LibConstants.androidIphoneUrl()[0]);
		message.append("<br>Download iOS App - "
			+ LibConstants.androidIphoneUrl()[1]);
		message.append("<br>Download Windows App - "
			+ LibConstants.androidIphoneUrl()[2]);

	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // Clears partial output so callers get an empty body rather than a truncated one.
	    message.setLength(0);
	}

	return new String[] { firstLine, message.toString() };
    }

    /**
     * Same structure as buildEmailContent but in plain text with newlines, listing all booking
     * lines then current lines; the first array entry is always empty.
     */
    public String[] buildWhatsAppContent(boolean shortContent) {
	StringBuilder message = new StringBuilder();
	String[] trainNameFragments = trainName.split(" ");
	String finalTrainName = "";
	try {
	    for (String fragment : trainNameFragments) {
		finalTrainName = finalTrainName
			+ fragment
				.toLowerCase()
				.replaceFirst(
					fragment.toLowerCase().substring(0, 1),
					fragment.toLowerCase().substring(0, 1)
						.toUpperCase()) + " ";
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    finalTrainName = trainName;
	}
	try {
	    if (boardingTime == null) {
		boardingTime = "N/A";
	    }

	    if (arrivalTime == null) {
		arrivalTime = "N/A";
	    }

	    if (shortContent) {
		message.append("Find my itinerary-\n");
		message.append(trainNumber + " " + finalTrainName);
		message.append(" from " + boardingStation);
		message.append(" to " + destinationStation);
		message.append(" on ");
		message.append(boardingDate + "\n");
		message.append("Dep: " + boardingTime + " Arr: " + arrivalTime
			+ "\n");
		message.append("Seats " + seatStatus + "\n");

		message.append("Sent using Railway app for Android – app.example/android\nDownload iOS App – app.example/ios\nDownload Windows App – https://app.example/windows");
	    } else {

		message = new StringBuilder();
		message.append("Hello,\n");
		message.append("Please find my Train itinerary for PNR " + pnr
			+ ":\n");
		message.append("Train " + trainNumber + " " + finalTrainName
			+ " from " + boardingStation);
		message.append(" to " + destinationStation);
		message.append(" on ");
		message.append(boardingDate + ".\n\n");
		message.append(bookingStatusText() + "\n");
		message.append(chartPreparation + "\n\n");
		message.append("Boarding Time: " + boardingTime
			+ " \nArrival Time: " + arrivalTime);

		message.append("\n\nThanks,");
		message.append("\nSent from Railway App for Android - "
			+ LibConstants.androidIphoneUrlWhatsApp()[0]);
		message.append("\nDownload iOS App - "
			+ LibConstants.androidIphoneUrlWhatsApp()[1]);
		message.append("\nDownload Windows App - "
			+ LibConstants.androidIphoneUrlWhatsApp()[2]);

	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    message.setLength(0);
	}

	return new String[] { "", message.toString() };
    }

    /**
     * Like the WhatsApp variant, but the long body omits the greeting and PNR line and lists only
     * current status.
     */
    public String[] buildSmsContent(boolean shortContent) {
	StringBuilder message = new StringBuilder();
	String[] trainNameFragments = trainName.split(" ");
	String finalTrainName = "";
	try {
	    for (String fragment : trainNameFragments) {
		finalTrainName = finalTrainName
			+ fragment
				.toLowerCase()
				.replaceFirst(
					fragment.toLowerCase().substring(0, 1),
					fragment.toLowerCase().substring(0, 1)
						.toUpperCase()) + " ";
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    finalTrainName = trainName;
	}
	try {

	    if (boardingTime == null) {
		boardingTime = "N/A";
	    }

	    if (arrivalTime == null) {
		arrivalTime = "N/A";
	    }

	    if (shortContent) {
		message.append("Find my itinerary-\n");
		message.append(trainNumber + " " + finalTrainName);
		message.append(" from " + boardingStation);
		message.append(" to " + destinationStation);
		message.append(" on ");
		message.append(boardingDate + "\n");
		message.append("Dep: " + boardingTime + " Arr: " + arrivalTime
			+ "\n");
		message.append("Seats " + seatStatus + "\n");

		message.append("Sent using Railway app for Android – app.example/android\nAlso available on iOS – app.example/ios\nAlso available on Windows – https://app.example/windows");
	    } else {

		message = new StringBuilder();
		message.append("Train " + trainNumber + " " + finalTrainName
			+ " from " + boardingStation);
		message.append(" to " + destinationStation);
		message.append(" on ");
		message.append(boardingDate + ".\n\n");
		// Only current status lines are included, capped at the number of booking lines.
		message.append(currentStatusText() + "\n");
		message.append(chartPreparation + "\n\n");
		message.append("Boarding Time: " + boardingTime
			+ " \nArrival Time: " + arrivalTime);

		message.append("\n\nThanks,");
		message.append("\nSent from Railway App for Android - "
			+ LibConstants.androidIphoneUrlWhatsApp()[0]);
		message.append("\nDownload iOS App - "
			+ LibConstants.androidIphoneUrlWhatsApp()[1]);
		message.append("\nDownload Windows App - "
			+ LibConstants.androidIphoneUrlWhatsApp()[2]);

	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    message.setLength(0);
	}

	return new String[] { "", message.toString() };
    }

    /**
     * Builds a header row, then each booking line beside the current line at the same index,
     * separated by non-breaking spaces and ended with <br>.
     */
    private String bookingStatusHtml() {
	String seat = "";
	try {
	    seat += "Booking"
		    + "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
		    + "Current" + "<br>";
	    String[] booking = searchResult.bookingStatus.split("\n");
	    String[] current = searchResult.status.split("\n");
	    // Iterates over booking lines, so fewer current lines raise ArrayIndexOutOfBoundsException
	    // and the catch returns the raw booking status; extra current lines are ignored.
	    for (int i = 0; i < booking.length; i++) {
		seat += booking[i].trim()
			+ "&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"
			+ current[i].trim();
		seat += "<br>";
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    seat = searchResult.bookingStatus;
	}
	return seat;
    }

    /**
     * Lists every booking line, then a "Current:" section. Example: booking "W/L 5\nW/L 6" and
     * status "CNF" give "Booking: \nW/L 5  \nW/L 6  \n\nCurrent:\nCNF  \n".
     */
    private String bookingStatusText() {
	String seat = "";
	try {
	    String currentSeat = "\nCurrent:\n";
	    seat += "Booking: " + "\n";
	    String[] booking = searchResult.bookingStatus.split("\n");
	    String[] current = searchResult.status.split("\n");
	    for (int i = 0; i < booking.length; i++) {
		seat += booking[i].trim() + " ";
		seat += " \n";
	    }
	    // Current lines beyond the booking count are dropped.
	    for (int i = 0; i < Math.min(booking.length, current.length); i++) {
		currentSeat += current[i].trim() + " ";
		currentSeat += " \n";
	    }

	    seat += currentSeat;

	} catch (Exception e) {
	    e.printStackTrace();
	    seat = searchResult.bookingStatus;
	}
	return seat;
    }

    /**
     * Returns a "Current:" heading followed by current status lines, at most as many as booking
     * lines; booking status is split only to get that cap.
     */
    private String currentStatusText() {
	String seat = "";
	try {
	    String[] booking = searchResult.bookingStatus.split("\n");
	    String[] current = searchResult.status.split("\n");
	    seat += "\nCurrent:\n";
	    for (int i = 0; i < Math.min(booking.length, current.length); i++) {
		seat += current[i].trim() + " ";
		seat += " \n";
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	    // On any failure, such as a null status, the raw booking status is returned instead.
	    seat = searchResult.bookingStatus;
	}
	return seat;
    }

    /**
     * Sends the long WhatsApp text to the com.whatsapp package through a chooser whose title is
     * the same text.
     */
    public void shareViaWhatsApp() {

	PackageManager pm = activity.getPackageManager();
	try {

	    Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
	    whatsappIntent.setType("text/plain");
	    // Throws NameNotFoundException when the package is absent, which skips to the "not
	    // installed" toast before any content is built.
	    pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);

	    String[] content;
	    try {
		content = buildWhatsAppContent(false);
	    } catch (Exception e1) {
		e1.printStackTrace();
		return;
	    }
	    String text = content[1];

	    whatsappIntent.setPackage("com.whatsapp");
	    if (whatsappIntent != null) {
		whatsappIntent.putExtra(Intent.EXTRA_TEXT, text);
		activity.startActivity(Intent.createChooser(whatsappIntent,
			text));
	    } else {
		Toast.makeText(activity, "App not found", Toast.LENGTH_SHORT)
			.show();
	    }

	} catch (PackageManager.NameNotFoundException e) {
	    Toast.makeText(activity, "WhatsApp not Installed",
		    Toast.LENGTH_SHORT).show();
	}
    }

    /**
     * Opens a messaging app via ACTION_VIEW with the long SMS body prefilled in the sms_body
     * extra.
     */
    public void sendSms() {
	Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	String[] content = null;
	try {
	    content = buildSmsContent(false);
	} catch (Exception e) {
	    e.printStackTrace();
	    return;
	}
	sendIntent.putExtra("sms_body", content[1]);
	sendIntent.setType("vnd.android-dir/mms-sms");
	activity.startActivity(sendIntent);
    }

    /**
     * Opens an email app with a fixed recipient, the version subject and the long body.
     */
    public void sendEmail() {
	String[] content;
	try {
	    content = buildEmailContent(false);
	} catch (Exception e1) {
	    e1.printStackTrace();
	    return;
	}
	Intent emailIntent = new Intent(Intent.ACTION_SEND);
	emailIntent.setType("text/plain");
	emailIntent
		.putExtra(Intent.EXTRA_EMAIL,
			new String[] { "feedback@app.example" });
	emailIntent.putExtra(Intent.EXTRA_SUBJECT, content[0]);
	// Html.fromHtml turns the <br> and &nbsp; markup into styled text, so the mail shows line
	// breaks.
	emailIntent
		.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(content[1]));
	try {
	    activity.startActivity(emailIntent);
	} catch (ActivityNotFoundException ex) {
	    // With no email app installed the failure is only logged; the user sees no message.
	    Log.v("BBUtils", "Exception while sending email. " + ex);
	}
    }
}
