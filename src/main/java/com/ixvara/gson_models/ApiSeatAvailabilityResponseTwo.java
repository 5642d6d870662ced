/*
 * Holds train, station, date, class and quota strings plus a list of ApiSeatAvailabilityThird
 * rows; only the list field starts lowercase.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiSeatAvailabilityResponseTwo {

    public String TrainNumber;
    public String Source;
    public String Destination;
    public String Next4MonthDate;
    public String PreviousDate;
    public String ClassOne;
    public String ClassTwo;
    public String TrainQuota;
    public List<ApiSeatAvailabilityThird> availabilityListObjects;
}
