package com.solvoza.notificationlist.models;

import com.solvoza.notificationlist.enums.ScoreCardViewTypes;
import com.solvoza.notificationlist.enums.Team;

import java.io.Serializable;

/**
 * One score card row: a batsman or bowler (Name, V1..V6) from the server, or a heading/extras row
 * made by the screen (scoreCardViewTypes, scoreCardModel, team).
 */
public class ScoreBatsman implements Serializable {
    public String Name;
    public String V1;
    public String V2;
    public String V3;
    public String V4;
    public String V5;
    public String V6;

    public ScoreCardViewTypes scoreCardViewTypes;
    public ScoreCardModel scoreCardModel;
    public Team team;
}
