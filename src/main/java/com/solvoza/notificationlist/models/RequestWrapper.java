/*
 * Sync request state saved through CustomPreferences: device type "1", a sync date and a counter.
 */
package com.solvoza.notificationlist.models;

public class RequestWrapper extends CustomPreferences {
    public String DeviceType = "1";

    public String SyncDate;

    public int Counter;
}
