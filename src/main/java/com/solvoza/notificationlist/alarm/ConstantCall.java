package com.solvoza.notificationlist.alarm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.solvoza.notificationlist.R;

public class ConstantCall {

    /**
     * Shows the message with one OK button; okListener (may be null) runs when OK is pressed.
     */
    public static void showAlert(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(context.getString(R.string.dialog_ok), okListener)
                .show();
    }
}
