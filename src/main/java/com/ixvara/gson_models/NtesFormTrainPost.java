/*
 * Four string form fields: from-station input, to-station input, nHr and trainType.
 */
package com.ixvara.gson_models;

public class NtesFormTrainPost
{
    public String jFromStationInput;
    public String jToStationInput;
    public String nHr;
    public String trainType;
}
