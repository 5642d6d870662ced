/*
 * Player entry used by LiveScoreModel: a name plus string values V1 to V4.
 */
package com.solvoza.notificationlist.models;

import java.io.Serializable;

public class LiveScoreModel2 implements Serializable {

    public String Name;
    public String V1;
    public String V2;
    public String V3;
    public String V4;

}
