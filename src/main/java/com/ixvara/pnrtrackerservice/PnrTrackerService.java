/*
 * Refreshes tracked PNRs in the background after AlarmReceiver starts it under a wake lock, and
 * notifies the user when a PNR's seat status or chart state changes. With a network connection, it
 * loads the stored PNR list. If a "searchResult" extra names a PNR, it narrows the list to that
 * PNR and forces a notification. It then refreshes each PNR that lies within its tracking window.
 * Handling runs under a static lock, each PNR's failure is caught separately so the others still
 * run, and wake locks are released afterwards.
 */
package com.ixvara.pnrtrackerservice;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.Pair;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.pushnotification.MyGcmListenerService;

import java.util.ArrayList;
import java.util.Iterator;

// Refreshes tracked PNRs and notifies the user about status changes
public class PnrTrackerService extends IntentService {

    /**
     * Static, so handling is serialised across any instances of this service in the process.
     */
    private static final Object lock = new Object();
    /**
     * Used as both the key and the value of the marker extra in the notification intent;
     * PnrFailService uses it too.
     */
    public static String historyExtraKey = "key_for_history";
    /** The notifications' history extra (historyExtraKey), under the name Search reads it by. */
    public static final String EXTRA_PNR = historyExtraKey;
    Context context;

    public PnrTrackerService() {
        super("PnrTrackerService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read by handleIntent and by notification building on the worker thread.
        context = this;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable, so work arrives only through started intents.
        return null;
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        synchronized (lock) {
            try {
                handleIntent(intent);
            } catch (Exception e) {
                // Caught so that the wake lock release below always runs.
                e.printStackTrace();
            }
        }

        //Release the wake lock provided by the WakefulBroadcastReceiver.
        AlarmReceiver.completeWakefulIntent(intent);
        // Both calls reach the same inherited static completeWakefulIntent, which releases a lock
        // only when the intent carries a wake lock id from startWakefulService.
        AlarmSecondReceiver.completeWakefulIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // Without a connection nothing is checked, and the run just ends.
        if (new NetworkChecker(context).isConnected()) {
            //onHandleIntent runs on a background thread.
            //1. Get list of all pnrs
            ArrayList<SearchResult> list = null;
            try {
                // A failed load leaves the list null, which skips every check below.
                list = DatabaseHelper.getSearchResultArrayList(true, context, null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // When the intent names a PNR, only that one is checked and always notified
            boolean isImmediateUpDate = false;
            try {
                if (intent != null) {
                    SearchResult bookingSchedule = (SearchResult) intent.getSerializableExtra("searchResult");

                    if (bookingSchedule != null) {
                        if (list != null && list.size() > 0) {
                            // The force flag is set only when there is a stored list to filter;
                            // with an empty list, nothing is checked.
                            isImmediateUpDate = true;
                            Iterator<SearchResult> iterator = list.iterator();

                            while (iterator.hasNext()) {
                                SearchResult pnr = iterator.next();
                                // Removes every stored entry whose PNR differs from the requested
                                // one. If none match, the list ends empty and no notification is
                                // posted.
                                if (!pnr.Pnr.equals(bookingSchedule.Pnr)) {
                                    iterator.remove();
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (list != null && list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    SearchResult pnr = list.get(i);
                    // Skips PNRs that RailApiHelper reports as outside the tracking window.
                    if (RailApiHelper.isWithinTrackingWindow(pnr)) {
                        try {
                            // Caught per PNR, so one failed refresh does not stop the rest of the
                            // loop.
                            checkAndNotify(pnr, isImmediateUpDate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    //this part of the service has same code as PnrFailService
    private void checkAndNotify(SearchResult pnr, boolean isForceNotify) {
        //2. Refresh New pnr status
        Pair<String, SearchResult> newPnrResponse = RailApiHelper.refreshPnrStatusAuto(context, pnr, 2, null, true);

        //3. new details found
        if (newPnrResponse != null && newPnrResponse.second != null) {
            // Compares the fresh result against the stored copy that was loaded from the database.
            notifyIfChanged(newPnrResponse.second, pnr, isForceNotify);
        }
    }

    private void notifyIfChanged(SearchResult updatedPnr, SearchResult oldPnrResponse, boolean isForceNotify) {
        // Whitespace is stripped and case is ignored, so "CNF S5 32" and "cnf s5  32" count as
        // unchanged. A change in either status or ChartPrepair triggers a notification, as does a
        // forced check.
        String newStatus = updatedPnr.status.replaceAll("\\s+", ""); //remove space and join strings
        String oldStatus = oldPnrResponse.status.replaceAll("\\s+", "");
        String newChartPrepair = updatedPnr.ChartPrepair;
        String oldChartPrepair = oldPnrResponse.ChartPrepair;
        if (isForceNotify || !newStatus.toLowerCase().equals(oldStatus.toLowerCase()) || !newChartPrepair.toLowerCase()
            .equals(oldChartPrepair.toLowerCase())) {
            showTrackingNotification(updatedPnr);
        }
    }

    /**
     * Posts the tracker notification, using fixed resource titles and six detail lines that
     * include boarding and arrival times. Tapping it opens the main activity with the PNR and the
     * history marker.
     */
    private void showTrackingNotification(SearchResult pnr) {
        //4. show a notification
        NotificationManager mNotifyMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        Intent resultIntent = new Intent(context, Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("searchResult", pnr);
        resultIntent.putExtra(historyExtraKey, historyExtraKey);
        int pnrCode = 1;
        try {
            // Same id derivation as in PnrFailService, so for the same PNR tail the two services
            // replace each other's notification.
            pnrCode = Integer.parseInt(pnr.Pnr.substring(8));
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        // FLAG_CANCEL_CURRENT keeps the tap pointing at this latest PNR data.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, pnrCode, resultIntent,
            android.app.PendingIntent.FLAG_CANCEL_CURRENT);

        // The expanded inbox style is used only above API 15.
        if (Build.VERSION.SDK_INT > 15) {
            NotificationCompat.InboxStyle notificationStyle = new NotificationCompat.InboxStyle();
            notificationStyle.setBigContentTitle(getString(R.string.autotracker_title));

            try {
                String[] notificationArray = {
                    "PNR Number: " + pnr.Pnr,
                    " " + pnr.Number + " " + pnr.TrainName,
                    pnr.FromStation + " to " + pnr.ToStation + " on " + RailApiHelper.formatBoardingDate(pnr),
                    " Seat: " + pnr.status.replace("\n", ","),
                    "\nDep Time: " + pnr.getBoardingTime(),
                    " Arr Time: " + pnr.getArrivalTime()
                };
                for (String lineValue : notificationArray) {
                    notificationStyle.addLine(lineValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            mBuilder.
                setSmallIcon(MyGcmListenerService.getNotificationIcon()).
                setContentTitle(getString(R.string.auto_tracker)).
                setStyle(notificationStyle).
                setContentIntent(pendingNotificationIntent).
                setContentText(getString(R.string.not_message)).
                setDefaults(Notification.DEFAULT_SOUND);

        } else {
            mBuilder.
                setSmallIcon(MyGcmListenerService.getNotificationIcon()).
                setContentTitle(getString(R.string.auto_tracker))
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingNotificationIntent).
                setContentText(getString(R.string.not_message));
        }

        // Large icon, maximum priority and category are set only from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            mBuilder.setLargeIcon(bmp);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setCategory(Notification.CATEGORY_SOCIAL);
        }

        Notification noti = mBuilder.build();
        noti.flags += Notification.FLAG_AUTO_CANCEL;
        try {
            noti.tickerText = getString(R.string.autotracker_title) + "\n" + getString(R.string.not_message);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The id matches the request code, so a later update for this PNR replaces the visible
        // notice.
        mNotifyMgr.notify(pnrCode, noti);
    }
}
