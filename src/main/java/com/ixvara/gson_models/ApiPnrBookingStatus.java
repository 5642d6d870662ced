/*
 * Serializable holder of three strings; ApiPnrResponseTwo keeps an array of these.
 */
package com.ixvara.gson_models;

import java.io.Serializable;

public class ApiPnrBookingStatus implements Serializable {

    public String BookingStatus;
    public String Status;
    public String Detail;
}
