/*
 * Serializable description of a train journey: origin, destination, travel and return dates and a
 * list of TrainSchedule legs, plus train, class, PNR and station fields and a token and session
 * id. It extends FacebookModel. Every value is a plain string stored as given, with no parsing or
 * checks.
 */
package com.ixvara.model;

import com.solvoza.notificationlist.models.FacebookModel;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainRoute extends FacebookModel implements Serializable {
    public String origin;
    public String destination;
    public String travelDate;
    /**
     * Each TrainSchedule in this list is one leg; the list stays null until set.
     */
    public ArrayList<TrainSchedule> segments;
    public String returnDate;

    /**
     * trainNumber, trainName, fromStation and toStation have no accessors and are read and written
     * as public fields.
     */
    public String trainNumber;
    public String trainName;
    public String className;

    public String pnrNumber;
    public String fromStation;
    public String toStation;
    public String routeNote;

    public String getRouteNote() {
        return routeNote;
    }

    public void setRouteNote(String routeNote) {
        this.routeNote = routeNote;
    }

    public String getPnrNumber() {
        return pnrNumber;
    }

    public void setPnrNumber(String pnrNumber) {
        this.pnrNumber = pnrNumber;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    /**
     * Unlike the other fields, token and sessionId are private and reachable only through their
     * accessors.
     */
    private String token;
    private String sessionId;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getDestination() {
        return destination;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public String getTravelDate() {
        return travelDate;
    }

    public void setTravelDate(String travelDate) {
        this.travelDate = travelDate;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it change this route.
     */
    public ArrayList<TrainSchedule> getSegments() {
        return segments;
    }

    public void setSegments(ArrayList<TrainSchedule> segments) {
        this.segments = segments;
    }

    public String getReturnDate() {
        return returnDate;
    }

    public void setReturnDate(String returnDate) {
        this.returnDate = returnDate;
    }

}
