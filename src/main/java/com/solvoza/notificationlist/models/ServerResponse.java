package com.solvoza.notificationlist.models;

import com.google.a.a.a_2;

public class ServerResponse {

    @a_2
    public String AppVersion;

    @a_2
    public int Retry;
    @a_2
    public int Scrapping;

    @a_2
    public int AlarmTime;

    @a_2
    public String SyncTime;

    @a_2
    public String StationCounter;

    @a_2
    public String TrainCounter;

    @a_2
    public String CricketUrl;

    @a_2
    public String ComplaintUrl;

    @a_2
    public String ARP;

    @a_2
    public String MetroUrl;

    /**
     * AdStart and AdIncrement are Integer, so they can be null when unset, unlike the int fields,
     * which default to 0.
     */
    @a_2
    public Integer AdStart ;

    @a_2
    public Integer AdIncrement;

    @a_2
    public int FareTimeout;
    @a_2
    public int FareRetry;

    @a_2
    public int PnrTimeout;
    @a_2
    public int PnrRetry;

    @a_2
    public int LivestatusTimeout;
    @a_2
    public int LivestatusRetry;

    @a_2
    public int SeatTimeout;
    @a_2
    public int SeatRetry;

    @a_2
    public String FareUrl;

    @a_2
    public String PnrUrl;

    @a_2
    public String SeatUrl;
    /**
     * An unset Timeout reads as 0, as do the other int timeouts and retries.
     */
    @a_2
    public int Timeout;
	@a_2
    public String ModeCounter;

    @a_2
    public String QuotaCheck;

    @a_2
    public  String InfoCounter;

    @a_2
    public  int AdRetry;
	@a_2
    public  int MntesScrapping;
}
