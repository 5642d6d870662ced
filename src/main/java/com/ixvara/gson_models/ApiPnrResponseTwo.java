/*
 * Flat holder of PNR journey details: station names and codes, times, platforms, train and class
 * data, fare, and an ApiPnrBookingStatus array. Unlike ApiPnrResponseThree and
 * ApiPnrBookingStatus, it does not implement Serializable.
 */
package com.ixvara.gson_models;

public class ApiPnrResponseTwo {

    public String ToStation;
    public String FromStation;
    public String BoardingName;
    public String BoardingCode;
    public String BoardingTime;
    public String ArrivalTime;
    public String ArrivalHaltTime;
    public String ArrivalDate;
    public String DepartureHaltTime;
    public String TravelDistance;
    public String ArrivalPlatform;
    public String DeparturePlatform;
    public ApiPnrResponseThree Time;
    public String DestinationName;
    public String DestinationCode;
    public String TrainType;
    public String CoachPosition;
    public String Number;
    public String TrainName;
    /**
     * Boxed Integer, so it may be null and must be checked before unboxing.
     */
    public Integer Pantry;
    public String Classs;
    public String Date;
    public String ClassName;
    public String SeatStatus;
    public String ChartPrepair;
    public String TotalFare;
    /**
     * Kept as a string, so callers compare text rather than read a boolean.
     */
    public String IsAutoTrackingFeatureOn;
    public String LastRefreshed;
    /**
     * A plain array that stays null when unset.
     */
    public ApiPnrBookingStatus[] StatusList;
}
