/*
 * Holds train number and name, From and To strings, and an ApiCoachPositions list.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiCoachResponseTwo {

    public String TrainNo;
    public String TrainName;
    public List<ApiCoachPositions> CoachPosition;
    public String To;
    public String From;
}
