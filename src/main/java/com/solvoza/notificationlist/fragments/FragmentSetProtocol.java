/*
 * Base for fragments that accept an AlarmProtocol without callers knowing their concrete type.
 */
package com.solvoza.notificationlist.fragments;

import android.support.v4.app.Fragment;

import com.solvoza.notificationlist.interfaces.AlarmProtocol;

public abstract class FragmentSetProtocol extends Fragment  {

    public abstract void setAlarmProtocol(AlarmProtocol protocol);
}
