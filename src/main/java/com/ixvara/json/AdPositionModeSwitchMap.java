/*
 * Maps AdPositionMode ordinals to switch case numbers: FREQUENT 1, MEDIUM 2, any other mode 0.
 */
package com.ixvara.json;

import com.solvoza.notificationlist.utils.LibConstants;

class AdPositionModeSwitchMap {
    static final int[] $SwitchMap$com$solvoza$notificationlist$utils$LibConstants$AdPositionMode = new int[LibConstants.AdPositionMode.values().length];

    static {
        // If a constant is missing at run time, the NoSuchFieldError is ignored and its entry
        // stays 0.
        try {
            $SwitchMap$com$solvoza$notificationlist$utils$LibConstants$AdPositionMode[LibConstants.AdPositionMode.FREQUENT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$solvoza$notificationlist$utils$LibConstants$AdPositionMode[LibConstants.AdPositionMode.MEDIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
