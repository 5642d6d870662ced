/*
 * Plain holder of a train name and number, both strings.
 */
package com.ixvara.gson_models;

public class ApiPlatformLocatorTwo {

    public String TrainName;
    public String TrainNo;
}
