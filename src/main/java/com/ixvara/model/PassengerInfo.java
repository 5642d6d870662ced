/*
 * Serializable record of one passenger: name, ID number and nationality strings.
 */
package com.ixvara.model;

import java.io.Serializable;

public class PassengerInfo implements Serializable {

    public String name, idNumber, nationality;

}
