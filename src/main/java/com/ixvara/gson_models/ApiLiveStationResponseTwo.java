/*
 * Holds nine strings per train row, keeping times and delays as text rather than parsed values.
 */
package com.ixvara.gson_models;

public class ApiLiveStationResponseTwo {

    public String TrainNumber;
    public String TrainName;
    public String SchArr;
    public String SchDep;
    public String DepDelay;
    public String ArrDelay;
    public String SrcDstn;
    public String ExpArr;
    public String ExpDep;
}
