/*
 * Common reply envelope with Status, Result and Message; subclasses add their own Data field.
 */
package com.ixvara.gson_models;

public class NormalResponse
{
    public String Result;
    public boolean Status;
    public String Message;
}
