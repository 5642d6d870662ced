/*
 * Serializable record of one alert entry, with four public string fields.
 */
package com.ixvara.gson_models;

import java.io.Serializable;

public class AlertAnnouncementDataArray implements Serializable {
    public String Type;
    public String Message;
    public String DateTime;
    public String title;
}
