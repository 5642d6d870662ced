/*
 * Model pairing a travel class with its seat availability text.
 */
package com.ixvara.gson_models;

import java.io.Serializable;

public class FareAvailbilitySeaet implements Serializable
{
    public String Class;
    public String Seat;
}
