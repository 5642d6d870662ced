/*
 * Serializable full scorecard. A match header of teams, scores, status, title, toss, date, time
 * and place is followed by four numbered blocks. Each block holds lists of ScoreBatsman for
 * batting and bowling, plus Total, Extras, FOW and DNB strings with that block's number.
 */
package com.solvoza.notificationlist.models;

import java.io.Serializable;
import java.util.List;

public class ScoreCardModel implements Serializable {

    public String Team1;
    public String Team2;
    public String Score1;
    public String Score2;
    public String Status;
    public String Title;
    public String Toss;
    public String MatchDate;
    public String MatchTime;
    public String MatchPlace;

    /**
     * The batting and bowling lists both use ScoreBatsman, so bowler rows share the batsman row
     * shape.
     */
    public List<ScoreBatsman> Batsman1;
    public List<ScoreBatsman> Bowler1;
    public String Total1;
    public String Extras1;
    public String FOW1;
    public String DNB1;

    public List<ScoreBatsman> Batsman2;
    public List<ScoreBatsman> Bowler2;
    /**
     * Team3, Team4, Score3 and Score4 are declared among the second block's fields, apart from the
     * header's Team1 and Team2.
     */
    public String Team3;
    public String Team4;
    public String Score3;
    public String Score4;
    public String Total2;
    public String Extras2;
    public String FOW2;
    public String DNB2;

    public List<ScoreBatsman> Batsman3;
    public List<ScoreBatsman> Bowler3;
    public String Total3;
    public String Extras3;
    public String FOW3;
    public String DNB3;

    public List<ScoreBatsman> Batsman4;
    public List<ScoreBatsman> Bowler4;
    public String Total4;
    public String Extras4;
    public String FOW4;
    public String DNB4;
}
