/*
 * Persists station alarms in the StationAlarm table through the ORM's Model base, and stamps each
 * new instance with the local time it was created. Static helpers read every row newest first,
 * find rows by alarm text and distance, and wipe the table with a direct delete on the opened
 * database.
 */
package com.solvoza.notificationlist.models;

import android.database.sqlite.SQLiteDatabase;

import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@Table(name = "StationAlarm")
public class Alarm extends Model {

    private final String group1 = "group1";

    @Column(name = "StationDate")
    public String stationDate;

    /**
     * StationDistance and StationAlarm share one unique group with REPLACE as the conflict action,
     * so the pair of values is the unique key rather than either column alone.
     */
    @Column(name = "StationDistance", uniqueGroups = {group1}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    public int stationDistance;

    @Column(name = "StationAlarm", uniqueGroups = {group1}, onUniqueConflicts = {Column.ConflictAction.REPLACE})
    public String stationAlarm;

    public Alarm() {
        // The pattern gives day, English month abbreviation, comma, then 24-hour time, e.g.
        // "05-Mar ,14:30". Because it has no year, dates from different years cannot be told
        // apart.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM ,HH:mm", Locale.ENGLISH);
        stationDate = df.format(Calendar.getInstance().getTime());
    }

    public static List<Alarm> getAll() {
        // Sorting by Id descending puts the most recently inserted rows first.
        return new Select().from(Alarm.class).orderBy("Id DESC").execute();
    }

    public static void emptyTable() {
        SQLiteDatabase db = Cache.openDatabase();
        // A null where clause deletes every row in the table.
        db.delete("StationAlarm", null, null);
    }

    public static List<Alarm> getAlarm(String stationAlarm, int distance) {

        return new Select()
                .from(Alarm.class)
                .where("StationAlarm=? and StationDistance=?", String.valueOf(stationAlarm), distance)
                .execute();
    }

}
