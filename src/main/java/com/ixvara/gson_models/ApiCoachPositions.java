/*
 * Three public string fields with no logic; Class here is just a field name.
 */
package com.ixvara.gson_models;

public class ApiCoachPositions {

    public String Position;
    public String CoachCode;
    public String Class;
}
