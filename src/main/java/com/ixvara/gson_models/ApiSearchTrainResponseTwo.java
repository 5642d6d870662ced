/*
 * Plain holder of train number, name, type and SrcDes strings.
 */
package com.ixvara.gson_models;

public class ApiSearchTrainResponseTwo {

    public String TrainNo;
    public String TrainName;
    public String TrainType;
    public String SrcDes;
}
