/*
 * Callback interface with one method that takes no arguments and returns nothing.
 */
package com.solvoza.notificationlist.interfaces;

public interface FacebookAdLoaded {
    void facebookAdLoaded();
}
