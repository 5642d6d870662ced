package com.solvoza.notificationlist.alarm;

/**
 * Keys of the station alarm's broadcast extras.
 */
public class AlarmHistoryFragment {
    public static final String CURRENT_ALARM_STATION_NAME = "current_alarm_station_name";
    public static final String CURRENT_ALARM_STATION_DISTANCE = "current_alarm_station_distance";
}
