/*
 * Holds one route stop as nine strings, coordinates included, so numeric values need parsing
 * before any arithmetic.
 */
package com.ixvara.gson_models;

public class ApiRouteResponseThree {

    public String StationCode;
    public String ArrivalTime;
    public String StationName;
    public String DepartureTime;
    public String Distance;
    public String SerialNumber;
    public String HaltTime;
    public String Lattitude;
    public String Longitude;


}
