/*
 * Adds one city string to whatever UserPreferenceGeneric provides.
 */
package com.ixvara.gson_models;

public class CityStore extends UserPreferenceGeneric {

    public String city;
}
