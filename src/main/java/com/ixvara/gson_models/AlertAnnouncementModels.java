/*
 * Response body whose Data list holds the alert entries for the screen.
 */
package com.ixvara.gson_models;

import java.io.Serializable;
import java.util.List;

public class AlertAnnouncementModels extends NormalResponse implements Serializable {
    public List<AlertAnnouncementDataArray> Data;

}
