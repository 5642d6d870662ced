/*
 * Train cancellation record that extends FacebookModel and sorts by its Time string.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.FacebookModel;

public class CancelledTrainModel extends FacebookModel implements Comparable<CancelledTrainModel> {
    public String TrainName;
    public String TrainNumber;
    public String CancledFrom;
    public String CancledTo;
    public String Source;
    public String Destination;
    public String Time;

    /**
     * Compares Time as text, so order is lexical: "9:00" sorts after "10:00" because '9' follows
     * '1'; a null Time on either side throws.
     */
    @Override
    public int compareTo(CancelledTrainModel cancelledTrainModel) {
        return Time.compareTo(cancelledTrainModel.Time);
    }
}
