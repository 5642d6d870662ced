/*
 * Holds three strings for source, destination and coach position info.
 */
package com.ixvara.gson_models;

public class ApiPlatformResponseTwo {

    public String SourcePlatformInfo;
    public String DestinationPlatformInfo;
    public String CoachPosition;
}
