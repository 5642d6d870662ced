/*
 * Standalone Status, Message and MetroStationName list; it does not extend NormalResponse.
 */
package com.ixvara.gson_models;

import java.util.List;

public class ApiStationName {

    public boolean Status;
    public String Message;
    public List<MetroStationName> Data;
}
