/*
 * Holds four strings per availability row, two of them status values.
 */
package com.ixvara.gson_models;

public class ApiSeatAvailabilityThird {

    public String TrainDateOfDeparture;
    public String TrainStatus;
    public String SecondTrainStatus;
    public String TrainSerialNumber;
}
