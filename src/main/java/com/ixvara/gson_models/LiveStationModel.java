/*
 * One train's row at a station, held entirely as strings. It carries number, name and route text,
 * plus scheduled and expected arrival and departure with their delays, on top of the inherited
 * base model.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.FacebookModel;

public class LiveStationModel extends FacebookModel
{
    public String trainNumber;
    public String trainName;
    public String sourceToDestination;
    public String scheduledArrival;
    public String expectedArrival;
    public String arrivalDelay;
    public String scheduleDeparture;
    public String expectedDeparture;
    public String departureDelay;
}
