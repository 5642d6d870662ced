/*
 * Re-checks one PNR, delivered in the intent's "searchResult" extra, by refreshing its status
 * through RailApiHelper. When a result comes back, it posts a notification that opens the main
 * activity with that PNR. The work runs inside a static lock, so only one refresh happens at a
 * time, and the wake lock taken by PnrFailReceiver is released afterwards. The two public static
 * builders key both the notification id and the pending-intent request code on the PNR's digits
 * from index 8 onward. As a result, a newer notice for the same PNR replaces the older one.
 */
package com.ixvara.pnrFailReminder;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.pnrtrackerservice.PnrTrackerService;
import com.ixvara.pushnotification.MyGcmListenerService;

public class PnrFailService extends IntentService {

    /**
     * The service itself, handed to the API helper as its Context.
     */
    Context context = this;
    /**
     * Static, so the lock is shared by every instance of this service in the process.
     */
    private static final Object lock = new Object();

    public PnrFailService() {
        super("PnrFailService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        synchronized (lock) {
            try {
                if (intent != null) {
                    // Uses the same key that the notifications below put into the activity intent.
                    SearchResult bookingSchedule = (SearchResult) intent.getSerializableExtra("searchResult");

                    // A missing extra or an empty PNR skips all work, but the wake lock is still
                    // released below.
                    if (bookingSchedule != null && !TextUtils.isEmpty(bookingSchedule.Pnr)) {
                        //1. Get old pnr response
                        DatabaseHelper.getSearchResult(bookingSchedule.Pnr);

                        //2. Refresh New pnr status
                        Pair<String, SearchResult> newPnrResponse = RailApiHelper.refreshPnrStatusAuto(context, bookingSchedule, 2, null, true);

                        //3. new details found
                        if (newPnrResponse != null && newPnrResponse.second != null) {
                            //4. Show notification
                            showPnrNotification(this, newPnrResponse.second);
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure, including one from the network refresh, is swallowed here so that
                // the wake lock release after the block always runs.
                e.printStackTrace();
            }
        } //end of synchronized block, only one intent is handled at a time.

        //Release the wake lock provided by the WakefulBroadcastReceiver.
        PnrFailReceiver.completeWakefulIntent(intent);
    }

    /**
     * Builds and posts a notification for a refreshed PNR. Tapping it opens the main activity,
     * clearing activities above it, and passes the PNR under "searchResult" plus the history
     * marker extra.
     */
    public static void showPnrNotification(Context context, SearchResult newPnrResponse) {
        //4. show a notification
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        Intent resultIntent = new Intent(context, Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("searchResult", newPnrResponse);
        resultIntent.putExtra(PnrTrackerService.historyExtraKey, PnrTrackerService.historyExtraKey);
        // Fallback id and request code, kept when the PNR tail does not parse as a number.
        int pnrCode = 1;
        try {
            // The characters from index 8 onward become the id; for example, PNR "1234567890"
            // gives 90. An eight-character PNR leaves an empty string, which fails to parse and
            // keeps 1.
            pnrCode = Integer.parseInt(newPnrResponse.Pnr.substring(8));
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        // FLAG_CANCEL_CURRENT replaces any earlier pending intent with the same request code, so a
        // tap always carries this latest result.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, pnrCode, resultIntent,
                android.app.PendingIntent.FLAG_CANCEL_CURRENT);

        String contentTitle = "Status of PNR " + newPnrResponse.Pnr + " has changed";
        // The expanded inbox style is used only above API 15; older devices get just the title and
        // text.
        if (Build.VERSION.SDK_INT > 15) {
            NotificationCompat.InboxStyle notificationStyle = new NotificationCompat.InboxStyle();
            notificationStyle.setBigContentTitle(context.getString(R.string.autotracker_title));
            // If building the detail lines throws, the error is logged and the notification still
            // goes out with no detail lines.
            try {
                String[] array = {
                    newPnrResponse.Number + " " + newPnrResponse.TrainName,
                    newPnrResponse.FromStation + " to " + newPnrResponse.ToStation + " on " + RailApiHelper.formatBoardingDate(
                        newPnrResponse), " Seat: " + newPnrResponse.status
                };
                for (String str : array) {
                    notificationStyle.addLine(str);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBuilder.
                setSmallIcon(MyGcmListenerService.getNotificationIcon()).
                setContentTitle(contentTitle)
                .setStyle(notificationStyle)
                .setContentIntent(pendingNotificationIntent).
                setContentText("PNR status of " + newPnrResponse.Pnr).
                setDefaults(Notification.DEFAULT_SOUND);

        } else {
            mBuilder.
                setSmallIcon(MyGcmListenerService.getNotificationIcon()).
                setContentTitle(contentTitle)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingNotificationIntent).
                setContentText("PNR status of " + newPnrResponse.Pnr);
        }

        // Large icon, maximum priority and category are set only from Lollipop onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            mBuilder.setLargeIcon(bmp);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setCategory(Notification.CATEGORY_SOCIAL);
        }

        Notification noti = mBuilder.build();
        // Makes a tap on the notification dismiss it.
        noti.flags += Notification.FLAG_AUTO_CANCEL;
        try {
            noti.tickerText = context.getString(R.string.autotracker_title) + "\n" + "Status for PNR " + newPnrResponse.Pnr + " has been updated.";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Uses the same id as the request code, so a later notice for the same PNR tail replaces
        // this one.
        mNotifyMgr.notify(pnrCode, noti);
    }

    /**
     * Works like showPnrNotification, except that the caller's title and message replace the fixed
     * title, content text and detail lines. The ticker still uses the fixed wording.
     */
    public static void showPnrNotificationWithText(Context context, SearchResult newPnrResponse, String message, String title) {
        //4. show a notification
        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);

        Intent resultIntent = new Intent(context, Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.putExtra("searchResult", newPnrResponse);
        resultIntent.putExtra(PnrTrackerService.historyExtraKey, PnrTrackerService.historyExtraKey);
        // Same id derivation and fallback as in showPnrNotification, so both methods replace each
        // other's notice for a PNR.
        int pnrCode = 1;
        try {
            pnrCode = Integer.parseInt(newPnrResponse.Pnr.substring(8));
        } catch (NumberFormatException e2) {
            e2.printStackTrace();
        }
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(context, pnrCode, resultIntent,
                android.app.PendingIntent.FLAG_CANCEL_CURRENT);

        String contentTitle = "Status of PNR " + newPnrResponse.Pnr + " has changed";
        if (Build.VERSION.SDK_INT > 15) {
            NotificationCompat.InboxStyle notificationStyle = new NotificationCompat.InboxStyle();
            // The caller's title becomes the expanded title.
            notificationStyle.setBigContentTitle(title);  //big title here
            try {
                String[] array = {
                    newPnrResponse.Number + " " + newPnrResponse.TrainName,
                    newPnrResponse.FromStation + " to " + newPnrResponse.ToStation + " on " + RailApiHelper.formatBoardingDate(
                        newPnrResponse), " Seat: " + newPnrResponse.status
                };

                // Only the message is shown as an expanded line.
                notificationStyle.addLine(message); //used as content
            } catch (Exception e) {
                e.printStackTrace();
            }
            mBuilder.
                setSmallIcon(MyGcmListenerService.getNotificationIcon()).
                setContentTitle(title)
                .setStyle(notificationStyle)
                .setContentIntent(pendingNotificationIntent).
                setContentText(message)
                .setDefaults(Notification.DEFAULT_SOUND);

        } else {
            mBuilder.
                setSmallIcon(MyGcmListenerService.getNotificationIcon()).
                setContentTitle(title)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pendingNotificationIntent).
                setContentText(message);
        }

        // Same Lollipop-only extras as in showPnrNotification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
            mBuilder.setLargeIcon(bmp);
            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setCategory(Notification.CATEGORY_SOCIAL);
        }

        Notification noti = mBuilder.build();
        noti.flags += Notification.FLAG_AUTO_CANCEL;
        try {
            noti.tickerText = context.getString(R.string.autotracker_title) + "\n" + "Status for PNR " + newPnrResponse.Pnr + " has been updated.";
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shares the id space with showPnrNotification, so the last notice posted for a PNR tail
        // wins.
        mNotifyMgr.notify(pnrCode, noti);
    }
}
