/*
 * Dialog button action that only dismisses the dialog it belongs to and leaves the route
 * fragment's data untouched.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;

class DismissDialogListener2 implements
        DialogInterface.OnClickListener {
    final RouteScheduleFragment fragment;

    DismissDialogListener2(final RouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface,
                        final int i)
    {
        dialogInterface.dismiss();
    }
}
