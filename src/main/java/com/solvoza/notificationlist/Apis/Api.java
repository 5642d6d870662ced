package com.solvoza.notificationlist.Apis;

/**
 * The two server addresses. CLOUD_URL (the handshake server) is set by the application at start;
 * BASE_URL (the railway server) comes from the handshake answer's Url.
 */
public class Api {
    public static String BASE_URL;

    public static String CLOUD_URL;
}
