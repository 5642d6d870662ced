/*
 * Four string form fields, trainNo, jStation, jDate and jDateDay, sent together as one post.
 */
package com.ixvara.gson_models;

public class NtesFormLiveTrainPost
{
    public String trainNo;
    public String jStation;
    public String jDate;
    public String jDateDay;
}
