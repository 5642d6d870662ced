/*
 * Turns incoming Firebase data messages into either PNR status work or a user-visible
 * notification. onMessageReceived reads the payload keys and then takes one path: a pushed PNR
 * status that is confirmed with the server and stored, a PNR reminder shown with given text, a PNR
 * refresh through RailApiHelper, or a generic announcement handed to showNotification.
 * resolvePnrTime compares the push time with the locally stored lastRefreshed so that stale PNR
 * pushes are dropped. showNotification builds the system notification, and
 * incrementNotificationCount keeps a saved unread counter in step and broadcasts each change.
 */
package com.ixvara.pushnotification;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvara.gson_models.ApiPnrDelete;
import com.ixvara.gson_models.AppVersion;
import com.ixvara.gson_models.RequestHandShake;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.gson_models.UserPreferences;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.DatabaseHelper;
import com.ixvara.other.NetworkChecker;
import com.ixvara.pnrFailReminder.PnrFailService;
import com.solvoza.notificationlist.models.AlertAnnouncementDataArray;
import com.solvoza.notificationlist.models.NotificationCount;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Random;

public class MyGcmListenerService extends FirebaseMessagingService {

    // notification types
    public enum PushType {
        /**
         * PUSH opens the main activity with the announcement attached; UPDATE_APP_PUSH opens the
         * store link from resources.
         */
        PUSH, UPDATE_APP_PUSH
    };


    /**
     * Compared with the payload's "type" value: "1" selects the app-update notice and "2" a plain
     * announcement; any other value, or none, shows nothing.
     */
    private final String updateTypeCode = "1";
    private final String pushTypeCode = "2";


    /**
     * Reassigned to this service at the start of each message, before any helper receives it.
     */
    Context context;


    /**
     * Action of the local broadcast sent whenever the saved notification count changes.
     */
    public static String notificationAction = "notification_action";


    /**
     * Static, so every instance of the service shares it; onMessageReceived holds it for the whole
     * message, which serializes database writes, network calls and count updates across messages.
     */
    static final Object lock = new Object();


    /**
     * Firebase calls this on a background thread, which is why the blocking HTTP calls and image
     * download further down can run inline. The payload is a flat string map, and the non-empty
     * keys decide the path, checked in this order: pnrstatus, then pnreminder, then pnrnumber with
     * pnrtime, then pnrnumber alone, then type.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        synchronized (lock) {
            try {
                Map<String, String> data = remoteMessage.getData();
                context = this;
                // Announcement fields are copied up front, although only the type-based path at
                // the end uses them.
                AlertAnnouncementDataArray alertAnnouncementDataArray = new AlertAnnouncementDataArray();
                alertAnnouncementDataArray.Message = (String) data.get("msg");
                alertAnnouncementDataArray.title = (String) data.get("title");
                alertAnnouncementDataArray.Type = (String) data.get("type");
                alertAnnouncementDataArray.Img = (String) data.get("img");
                alertAnnouncementDataArray.Url = (String) data.get("url");
                alertAnnouncementDataArray.Page = (String) data.get("page");
                alertAnnouncementDataArray.txt = (String) data.get("txt");

                String pnrStatus = (String) data.get("pnrstatus");

                // The pushed-status path at the bottom runs only when pnrstatus, pnrnumber and
                // pnrtime are all non-empty; if any one is missing, control falls through to the
                // reminder check.
                if (TextUtils.isEmpty(pnrStatus) || TextUtils.isEmpty((String) data.get("pnrnumber")) || TextUtils.isEmpty((String) data.get("pnrtime"))) {
                    String pnrReminder = (String) data.get("pnreminder");
                    // The same rule applies to a reminder: pnreminder, pnrnumber and pnrtime must
                    // all be non-empty, otherwise the PNR-number-only cases below are tried.
                    if (TextUtils.isEmpty(pnrReminder) || TextUtils.isEmpty((String) data.get("pnrnumber")) || TextUtils.isEmpty((String) data.get("pnrtime"))) {
                        String pnrNumber = (String) data.get("pnrnumber");
                        // With a number and a push time but no usable status, the PNR is fetched
                        // again only if the push is not older than the stored copy.
                        if (!TextUtils.isEmpty(pnrNumber) && !TextUtils.isEmpty((String) data.get("pnrtime"))) {
                            boolean shouldGenerate = resolvePnrTime(pnrNumber, data).first;
                            if (shouldGenerate) {
                                SearchResult searchResult = new SearchResult();
                                searchResult.Pnr = pnrNumber;
                                Pair<String, SearchResult> pnrResult = RailApiHelper.refreshPnrStatusAuto(context, searchResult, 2, null, true);
                                // A non-null result is shown unless its first element says "hide",
                                // compared without case; an empty or null first element still
                                // shows it.
                                if (pnrResult != null && pnrResult.second != null && (TextUtils.isEmpty((String) pnrResult.first) || !((String) pnrResult.first).equalsIgnoreCase("hide"))) {
                                    PnrFailService.showPnrNotification(context, pnrResult.second);
                                }
                            }
                        } else {
                            // Reached when pnrtime is empty; the refresh runs with no staleness
                            // check and shows no notification here.
                            pnrNumber = (String) data.get("pnrnumber");
                            if (!TextUtils.isEmpty(pnrNumber)) {
                                SearchResult searchResult = new SearchResult();
                                searchResult.Pnr = pnrNumber;
                                RailApiHelper.refreshPnrStatus(context, searchResult, 2, null);
                            } else {
                                // notification
                                if (alertAnnouncementDataArray.Type == null) {

                                } else {
                                    // App-update notice: the title is forced to the app name and
                                    // the saved whatsNew text is appended. For example, msg
                                    // "Update ready" with whatsNew "Bug fixes" becomes "Update
                                    // ready\nBug fixes"; with no msg, the whatsNew text is used
                                    // alone.
                                    if (updateTypeCode.equals(alertAnnouncementDataArray.Type)) {
                                        // No notice is shown offline or when RailApiHelper reports
                                        // no newer version.
                                        if (new NetworkChecker(this).isConnected() && RailApiHelper.isAppUpdateAvailable(this)) {
                                            alertAnnouncementDataArray.title = getString(R.string.app_name);
                                            AppVersion appVersion = AppVersion.getSavedAppVersion(this);
                                            if (appVersion.whatsNew != null) {
                                                if (alertAnnouncementDataArray.Message != null) {
                                                    alertAnnouncementDataArray.Message += "\n" + appVersion.whatsNew;
                                                } else
                                                    alertAnnouncementDataArray.Message = appVersion.whatsNew;
                                            }
                                            showNotification(context, alertAnnouncementDataArray, PushType.UPDATE_APP_PUSH);
                                        }
                                    } else if (pushTypeCode.equals(alertAnnouncementDataArray.Type)) {
                                        showNotification(context, alertAnnouncementDataArray, PushType.PUSH);
                                    }
                                }
                            }
                        }
                    } else {
                        resolvePnrTime(pnrReminder, data);
                        // The reminder value is itself a JSON SearchResult; serializeTime and
                        // serializeStatus run only when parsing yields an object.
                        SearchResult searchResult = RailApiHelper.getGson().fromJson(pnrReminder, SearchResult.class);
                        if (searchResult != null) {
                            searchResult.serializeTime();
                            searchResult.serializeStatus();
                            if (!TextUtils.isEmpty((String) data.get("pnrnumber"))) {
                                searchResult.Pnr = (String) data.get("pnrnumber");
                                ApiPnrDelete apiPnrDelete = new ApiPnrDelete();
                                apiPnrDelete.PNR = searchResult.Pnr;
                                apiPnrDelete.DeviceId = new RequestHandShake(context).DeviceId;
                            }

                        }
                        // Runs whether or not the JSON parsed, and passes the push's msg and title
                        // as the notification text.
                        PnrFailService.showPnrNotificationWithText(context, searchResult, ((String) data.get("msg")), (String) data.get("title"));

                    }
                } else {
                    // The first element gates the work. When it is true, the second is the parsed
                    // pnrtime, which is later stored as lastRefreshed.
                    Pair<Boolean, Long> pnrStatusWithTime = resolvePnrTime((String) data.get("pnrnumber"), data);
                    boolean shouldGenerate = pnrStatusWithTime.first;
                    if (shouldGenerate) {
                        SearchResult searchResult = RailApiHelper.getGson().fromJson(pnrStatus, SearchResult.class);
                        if (searchResult != null) {
                            searchResult.serializeTime();
                            searchResult.serializeStatus();
                            if (!TextUtils.isEmpty((String) data.get("pnrnumber"))) {
                                searchResult.Pnr = (String) data.get("pnrnumber");
                                ApiPnrDelete apiPnrDelete = new ApiPnrDelete();
                                apiPnrDelete.PNR = searchResult.Pnr;
                                apiPnrDelete.DeviceId = new RequestHandShake(context).DeviceId;

                                boolean success = false;
                                // The PNR and DeviceId are posted as a form to the UpdatePnr
                                // endpoint; the notification and the local save happen only after
                                // the server answers.
                                Pair<OkHttpClient, Request.Builder> request = RailApiHelper.buildUrlRequest("UpdatePnr", true);
                                Request.Builder urlBuilder = request.second;
                                urlBuilder.post(RailApiHelper.buildFormBody(apiPnrDelete));

                                OkHttpClient okHttpClient = request.first;
                                // This call blocks; an IOException here lands in the catch below
                                // and the message is dropped.
                                Response response = okHttpClient.newCall(urlBuilder.build()).execute();
                                String vpr = response.body().string();
                                // Only a body equal to "true", ignoring case, counts as success;
                                // anything else, including an empty body, skips both the
                                // notification and the database insert.
                                if (!TextUtils.isEmpty(vpr) && vpr.equalsIgnoreCase("true"))
                                    success = true;

                                if (success) {
                                    PnrFailService.showPnrNotification(context, searchResult);
                                    // Saving the push time as lastRefreshed lets resolvePnrTime
                                    // reject any later push for this PNR that carries an earlier
                                    // time.
                                    searchResult.lastRefreshed = pnrStatusWithTime.second;
                                    searchResult.IsAuto = 1;

                                    DatabaseHelper.insert(searchResult);
                                }
                            }
                        }
                    }
                }
            } catch (Exception ex) {
                // Any failure in any branch, such as bad JSON or a network error, is logged and
                // the message is given up; no retry is scheduled here.
                ex.printStackTrace();
            }
            return;
        }
    }

    /**
     * Returns (shouldProcess, time). pnrtime is parsed with RailApiHelper.dateTimeFormat, and
     * unparsable or missing text counts as time 0. Example: stored lastRefreshed 5000 with pnrtime
     * 4000 gives (false, 5000); pnrtime 6000 gives (true, 6000); no stored row, or lastRefreshed
     * 0, gives (true, pnrTime).
     */
    private Pair<Boolean, Long> resolvePnrTime(String pnrStatus, Map<String, String> data) {
        long pnrTime = 0;
        try {
            pnrTime = RailApiHelper.dateTimeFormat.parse(data.get("pnrtime")).getTime();
        } catch (Exception ex) {
            ex.printStackTrace();
            pnrTime = 0;
        }
        SearchResult preSearchResult = DatabaseHelper.getSearchResult(pnrStatus);
        // The test is strictly greater, so a push whose time equals the stored lastRefreshed is
        // still processed. With time 0 from a failed parse, any stored row with a non-zero
        // lastRefreshed wins.
        if (preSearchResult != null && preSearchResult.lastRefreshed != 0 && preSearchResult.lastRefreshed > pnrTime) {
            return new Pair<>(false, preSearchResult.lastRefreshed);
        }
        return new Pair<>(true, pnrTime);
    }


    /**
     * Reads the counter from preferences, starting a new object when none is saved, then adds one
     * and saves it. It then broadcasts notificationAction through LocalBroadcastManager so
     * in-process receivers registered for that action can reread the count.
     */
    private static void incrementNotificationCount(Context context) {
        NotificationCount notificationCount = NotificationCount.getFromPreferences(context, NotificationCount.class);
        if (notificationCount == null)
            notificationCount = new NotificationCount();
        notificationCount.notificationCount++;
        notificationCount.save(context);
        Intent registrationComplete = new Intent(notificationAction);
        LocalBroadcastManager.getInstance(context).sendBroadcast(registrationComplete);
    }


    /**
     * When the user has turned notifications off, only the counter is bumped and nothing is
     * posted. Otherwise it builds a notification whose tap target depends on the type. It uses a
     * picture style when Img downloads and decodes, a big-text style when only a message is
     * present, and plain title and text otherwise.
     */
    public static void showNotification(Context context, AlertAnnouncementDataArray alertAnnouncementDataArray, PushType notificationType) {
        boolean isSilent = !UserPreferences.getNotificationStatus(context);
        if (isSilent) {
            incrementNotificationCount(context);
            return;
        }
        Intent menuIntent;
        if (notificationType == PushType.PUSH) {
            menuIntent = new Intent(context, Indian_Railways_IRCTC_Train_PNR_MainActivity.class);
            menuIntent.putExtra("alertAnnouncementDataArray", alertAnnouncementDataArray);
            // The main activity opens the announcements when this extra is present.
            menuIntent.putExtra("alert_notification", "alert_notification");
            // CLEAR_TOP brings an existing main activity to the top and removes the activities
            // above it, instead of stacking a new copy over them.
            menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            menuIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.goole_play_store_link)));
        }
        // A random request code keeps each PendingIntent distinct, so a newer notification does
        // not reuse the extras of an older one; ONE_SHOT lets it fire once.
        PendingIntent menuPendingIntent = PendingIntent.getActivity(context, new Random().nextInt(),
                menuIntent, PendingIntent.FLAG_ONE_SHOT);
        String title;
        if (alertAnnouncementDataArray.title != null) {
            title = alertAnnouncementDataArray.title;
        } else {
            title = context.getString(R.string.app_name);
        }
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // DEFAULT_ALL asks for the default sound, vibration and lights.
        int defaults = Notification.DEFAULT_ALL;


        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
        mBuilder.setSmallIcon(getNotificationIcon())
                .setContentTitle(title)
                .setContentText(alertAnnouncementDataArray.Message != null ? alertAnnouncementDataArray.Message : "")
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setDefaults(defaults);
        Bitmap b = null;
        // The image is fetched and decoded synchronously on the calling thread; any failure leaves
        // b null, and the big-text style is used instead.
        if (!TextUtils.isEmpty(alertAnnouncementDataArray.Img)) {
            InputStream in = null;


            try {
                in = (InputStream) new URL(alertAnnouncementDataArray.Img).getContent();
                b = BitmapFactory.decodeStream(in);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (b != null) {
                NotificationCompat.BigPictureStyle bigPictureStyle = new NotificationCompat.BigPictureStyle();
                bigPictureStyle.bigPicture(b);
                bigPictureStyle.setBigContentTitle(title);
                if (alertAnnouncementDataArray.Message != null)
                    bigPictureStyle.setSummaryText(alertAnnouncementDataArray.Message);
                // The expanded picture view uses the app's notification drawable as its large
                // icon.
                Bitmap myBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification);
                bigPictureStyle.bigLargeIcon(myBitmap);
                mBuilder.setStyle(bigPictureStyle);
            } else {
                if (!TextUtils.isEmpty(alertAnnouncementDataArray.Message)) {
                    NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                    bigTextStyle.bigText(alertAnnouncementDataArray.Message);
                    mBuilder.setStyle(bigTextStyle);
                }
            }
        } else {
            if (!TextUtils.isEmpty(alertAnnouncementDataArray.Message)) {
                NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                bigTextStyle.bigText(alertAnnouncementDataArray.Message);
                mBuilder.setStyle(bigTextStyle);
            }
        }
        mBuilder.setContentIntent(menuPendingIntent);
        // The ticker text joins title and message with a newline, or is the title alone when there
        // is no message.
        mBuilder.setTicker(title + (alertAnnouncementDataArray.Message != null ? "\n" + alertAnnouncementDataArray.Message : ""));

        // The large icon, max priority and category are set only from Lollipop on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Bitmap large_icon = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.ic_launcher);
            mBuilder.setLargeIcon(large_icon);

            mBuilder.setPriority(Notification.PRIORITY_MAX);
            mBuilder.setCategory("social");
        }

        NotificationManager mNotifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A random id means each push adds a new notification instead of replacing the previous
        // one.
        mNotifyMgr.notify(new Random().nextInt(), mBuilder.build());
        // Page "1" posts the notification without raising the unread count; any other value, or an
        // empty one, raises it.
        if (TextUtils.isEmpty(alertAnnouncementDataArray.Page) || !alertAnnouncementDataArray.Page.equals("1"))
            incrementNotificationCount(context);
    }


    /**
     * Lollipop and later get a separate small-icon drawable; older versions reuse ic_notification.
     */
    public static int getNotificationIcon() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return R.drawable.ic_notification_small_lollipop;
        }
        return R.drawable.ic_notification;
    }


}
