/*
 * Writes a train event and an alert reminder into the device calendar through the CalendarContract
 * provider. insertEvent returns the new event's row id, which insertReminder then takes as eventId
 * to attach a reminder to that event. Both methods check WRITE_CALENDAR before writing and do
 * nothing when it is not granted.
 */
package com.ixvara.calendar;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarHelper {
    /**
     * Returns the inserted event's id, or null when the permission is missing or any step throws,
     * so callers must test for null before adding a reminder.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static Long insertEvent(Context context, Calendar calendar, EventDetails details) {
        Long id = null;

        try {
            ContentResolver cr = context.getContentResolver();
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Events.DTSTART, calendar.getTimeInMillis());
            // The event lasts one hour: 60 * 60000 ms = 3,600,000 ms after the start taken from
            // calendar.
            values.put(CalendarContract.Events.DTEND, calendar.getTimeInMillis() + 60 * 60000);
            values.put(CalendarContract.Events.TITLE, details.title);
            values.put(CalendarContract.Events.DESCRIPTION, details.description);
            // Every event is filed under calendar id 1.
            values.put(CalendarContract.Events.CALENDAR_ID, 1);
            // The zone comes from the device default, not from the passed calendar.
            TimeZone timeZone = Calendar.getInstance().getTimeZone();
            values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
                return null;

            Uri uri = cr.insert(CalendarContract.Events.CONTENT_URI, values);
            // The provider returns a content URI ending in the new row id, so .../events/42 gives
            // 42; a null URI or a non-numeric segment throws, is caught, and leaves id null.
            id = Long.parseLong(uri.getLastPathSegment());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public static void insertReminder(Context context, long eventId, int mins) {
        try {
            ContentValues values = new ContentValues();
            values.put(CalendarContract.Reminders.MINUTES, mins);
            values.put(CalendarContract.Reminders.EVENT_ID, eventId);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            if (android.support.v4.app.ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
                return;
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
