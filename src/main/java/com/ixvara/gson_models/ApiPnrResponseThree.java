/*
 * Serializable pair of time strings; ApiPnrResponseTwo holds one in its Time field.
 */
package com.ixvara.gson_models;

import java.io.Serializable;

public class ApiPnrResponseThree implements Serializable {

    public String SourceTime;
    public String DestinationTime;
}
