package com.solvoza.notificationlist.dto;

/**
 * A station as the alarm and cab screens need it; the coordinates are kept as the strings the
 * station database holds.
 */
public class StationForAlarm {
    public String stationName;
    public String stationCode;
    public String stationNameAndCode;
    public String latitude;
    public String longitude;
}
