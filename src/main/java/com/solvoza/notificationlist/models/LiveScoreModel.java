/*
 * Serializable snapshot of a live match. It holds teams, scores, status, number, date, time and
 * venue, plus current run rate, toss, last wicket, partnership, previous overs, target, title and
 * MOM. All values are strings except the four player slots.
 */
package com.solvoza.notificationlist.models;

import java.io.Serializable;

public class LiveScoreModel implements Serializable {

    public String Content;
    public String Team1;
    public String Team2;
    public String Score1;
    public String Score2;
    public String Status;
    public String MatchNumber;
    public String MatchDate;
    public String MatchTime;
    public String MatchPlace;
    public String CurrentRunRate;
    public String Toss;
    public String LastWicket;
    /**
     * The striking and non-striking batsman and bowler slots each hold a LiveScoreModel2 made of a
     * name and four value strings.
     */
    public LiveScoreModel2 StrikeBatsman;
    public LiveScoreModel2 NonStrikeBatsman;
    public LiveScoreModel2 StrikeBowler;
    public LiveScoreModel2 NonStrikeBowler;
    public String Partnership;
    public String PreviousOvers;
    public String Target;
    public String Title;
    public String MOM;

}
