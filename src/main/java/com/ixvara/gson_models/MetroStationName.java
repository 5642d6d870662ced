/*
 * Metro station record: id, name and code, grid coordinates, two flag fields and a
 * latitude/longitude position.
 */
package com.ixvara.gson_models;

public class MetroStationName
{
    public long Id;
    public String station;
    public String code;
    public long xCord;
    public long yCord;
    public long isUnderGround;
    public int isJunction;
    public double latitude;
    public double longitude;
}
