/*
 * Describes one found train with station codes, names, times, distance and schedule as strings,
 * plus a per-class list of ApiFareResponseThree entries.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiFindTrainResponseTwo {

    public String SourceStationCode;
    public String DestinationStationCode;
    public String TrainNumber;
    public String TrainName;
    public String TrainType;
    public String From;
    public String To;
    public String Speed;
    /**
     * Pantry is a boxed Integer, so it can be null; unboxing it without a check throws.
     */
    public Integer Pantry;
    public String Distance;
    public String DepartureTime;
    public String ArrivalTime;
    public String SpecialInfo;
    public String RunsOn;
    public String TravelTime;
    public String TrainAvailableClasses;
    /**
     * Primitive boolean, so it reads false when never set.
     */
    public boolean IsOnlyPassenger;
    public List<ApiFareResponseThree> ClassList;

}
