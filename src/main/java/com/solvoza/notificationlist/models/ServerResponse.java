/*
 * Configuration values sent back by the server and held in ServerHandShake.Response. They hold
 * version, retry counts, URLs for several features, counters kept as text, and timeout and retry
 * pairs. Every field is marked @Expose, so all of them survive PreferenceStorage's Expose-only
 * save.
 */
package com.solvoza.notificationlist.models;

import com.google.gson.annotations.Expose;

public class ServerResponse {

    @Expose
    public String AppVersion;

    @Expose
    public int Retry;
    @Expose
    public int Scrapping;

    @Expose
    public int AlarmTime;

    @Expose
    public String SyncTime;

    @Expose
    public String StationCounter;

    @Expose
    public String TrainCounter;

    @Expose
    public String CricketUrl;

    @Expose
    public String ComplaintUrl;

    @Expose
    public String ARP;

    @Expose
    public String MetroUrl;

    /**
     * AdStart and AdIncrement are boxed Integers, so they can be null when no value was set. The
     * int fields would read 0 in that case.
     */
    @Expose
    public Integer AdStart ;

    @Expose
    public Integer AdIncrement;

    /**
     * Fare, Pnr, Livestatus and Seat each have a matching Timeout and Retry pair of ints.
     */
    @Expose
    public int FareTimeout;
    @Expose
    public int FareRetry;

    @Expose
    public int PnrTimeout;
    @Expose
    public int PnrRetry;

    @Expose
    public int LivestatusTimeout;
    @Expose
    public int LivestatusRetry;

    @Expose
    public int SeatTimeout;
    @Expose
    public int SeatRetry;

    @Expose
    public String FareUrl;

    @Expose
    public String PnrUrl;

    @Expose
    public String SeatUrl;
    @Expose
    public int Timeout;
	@Expose
    public String ModeCounter;

    @Expose
    public String QuotaCheck;

    @Expose
    public  String InfoCounter;

    @Expose
    public  int AdRetry;
	@Expose
    public  int MntesScrapping;
}
