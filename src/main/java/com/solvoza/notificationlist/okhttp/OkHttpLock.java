/*
 * Monitor that every OkHttpAsyncGsonRequest holds in the background, so those calls run one at a
 * time.
 */
package com.solvoza.notificationlist.okhttp;

public class OkHttpLock {

    public static final Object lock = new Object();
}
