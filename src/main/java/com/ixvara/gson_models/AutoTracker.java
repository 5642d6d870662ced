/*
 * Empty subclass; everything it does comes from CustomPreferences.
 */
package com.ixvara.gson_models;

import com.solvoza.notificationlist.models.CustomPreferences;

public class AutoTracker extends CustomPreferences{
}
