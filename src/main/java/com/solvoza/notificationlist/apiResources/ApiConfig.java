package com.solvoza.notificationlist.apiResources;

import com.solvoza.notificationlist.Apis.Api;

/**
 * Settings of the library. The metro addresses are paths under Api.CLOUD_URL, read when this class
 * is first used (after the application has set CLOUD_URL); a route search is
 * baseUserUrl + source + from + destination + to.
 */
public class ApiConfig {
    public static String NOTIFICATION_LIST = Api.BASE_URL;

    public static final String APP_NAME = "Indian Railways";

    public static final String APP_COLOR = "#1A4F8B";

    public static final String SEND_SUGGESTION_EMAIL_ID = "feedback@app.example";

    public static String baseUserUrl = Api.CLOUD_URL + "metro/route?";

    public static String source = "source=";

    public static String destination = "&destination=";

    public static String searchStations = Api.CLOUD_URL + "metro/stations?name=";
}
