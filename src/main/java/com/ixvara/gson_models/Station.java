/*
 * One stop on a route: name and id, distance and time, junction and change flags, and line ids
 * with their colors.
 */
package com.ixvara.gson_models;

import java.io.Serializable;

public class Station implements Serializable
{
    public String StopName;
    public long StopId;
    public float Distance;
    public String Time;
    public boolean IsJunction;
    public boolean IsChange;
    public long JuncLineId;
    public String JuncColor;
    public long LineId;
    public String LineColor;
}
