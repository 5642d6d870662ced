/*
 * Plain holder of quota, clazz and fare strings with no logic.
 */
package com.ixvara.gson_models;

public class ErailFare {

    public String quota;
    public String clazz;
    public String fare;
}
