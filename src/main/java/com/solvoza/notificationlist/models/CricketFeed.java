/*
 * Serializable record of one cricket feed entry. It holds article links, image and video URLs,
 * title, content and publish date, plus match teams, scores, number, date, time, place, start,
 * status and duration. Every field is a string except the integer Id.
 */
package com.solvoza.notificationlist.models;

import java.io.Serializable;

public class CricketFeed implements Serializable {

    public int Id;
    public String URL;
    public String ImageURL;
    public String VideoURL;
    public String Title;
    public String Content;
    public String PublishDate;
    public String Team1;
    public String Team2;
    public String MatchNumber;
    public String MatchDate;
    public String MatchTime;
    public String MatchPlace;
    public String Score1;
    public String Score2;
    public String MatchStart;
    public String Name;
    public String Status;
    public String Duration;
}
