/*
 * Serializable holder of three public strings with no logic of its own.
 */
package com.ixvara.gson_models;

import java.io.Serializable;

public class ApiFareResponseThree implements Serializable{  //Used in FindTrain

    public String TrainAvailableClasses;
    public String Fare;
    public String Availability;
}
