/*
 * Serializable; carries its own Status and Message, a Result list, and two int ids that start at
 * zero.
 */
package com.ixvara.gson_models;

import java.io.Serializable;
import java.util.List;

public class ApiSearchMetroRoute implements Serializable{

    public boolean Status;
    public String Message;
    public List<Result> Data;
    public int SourceId;
    public int DestinationId;

}
