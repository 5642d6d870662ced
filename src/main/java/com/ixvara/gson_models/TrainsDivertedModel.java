/*
 * Diverted train row that adds a start time and diverted-from and diverted-to text to the
 * cancelled train fields.
 */
package com.ixvara.gson_models;

public class TrainsDivertedModel extends CancelledTrainModel
{
    public String startTime;
    public String divertedFrom;
    public String divertedTo;
}
