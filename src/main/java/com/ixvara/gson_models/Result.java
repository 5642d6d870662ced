package com.ixvara.gson_models;

import java.io.Serializable;
import java.util.List;

/**
 * One route: its list of stops plus totals for fare, junctions, stops, time and distance.
 */
public class Result implements Serializable
{

    public List<Station> Route;
    public int ExtraFare;
    public int Fare;
    public int Junctions;
    public int Stops;
    public double time;
    public float Distance;
}
