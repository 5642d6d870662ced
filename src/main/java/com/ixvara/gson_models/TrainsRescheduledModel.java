/*
 * Rescheduled train row that adds StartDate, Delay and ResDate to the cancelled train fields.
 */
package com.ixvara.gson_models;

public class TrainsRescheduledModel extends CancelledTrainModel
{
    public String StartDate;
    public String Delay;
    public String ResDate;
}
