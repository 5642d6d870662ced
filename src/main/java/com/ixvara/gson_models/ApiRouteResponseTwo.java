/*
 * Summarises a train's route as strings, keeps RunsOn and Runsday as separate fields, and lists
 * its stops as ApiRouteResponseThree entries.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiRouteResponseTwo {

    public String TrainNumber;
    public String TrainName;
    public String RunsOn;
    public String SourceStation;
    public String SourceStationCode;
    public String DestinationStation;
    public String DestinationStationCode;
    public String BoardCatering;
    public String ECatering;
    public String Runsday;
    public String DepartureTime;
    public String ArrivalTime;
    /**
     * Pantry is a String here, unlike the Integer Pantry fields in other models.
     */
    public String Pantry;
    public List<ApiRouteResponseThree> RouteListObjectsList;
}
