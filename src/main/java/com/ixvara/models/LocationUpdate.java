/*
 * Plain holder of location fields, including coordinates, all kept as strings on top of
 * CustomPreferences.
 */
package com.ixvara.models;

import com.solvoza.notificationlist.models.CustomPreferences;

import java.io.Serializable;

public class LocationUpdate extends CustomPreferences implements Serializable {
    public String State;
    public String Country;
    public String postalCode;
    public String City;
    public String Latitude;
    public String Longitude;
}
