package com.ixvara.retry;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

public class ViewUiHelper {

    /**
     * Makes the view visible on the activity's UI thread; callable from a background thread.
     */
    public static void showViewOnUiThread(Activity activity, final View view) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Starts a one-second countdown over the request's timeout, showing text, the seconds left and
     * suffix in the view, and blanking it at the end. Call it on the UI thread.
     */
    public static CountDownTimer showCountDown(Activity activity, RetryConfig request, final String text,
                                               final String suffix, final TextView view) {
        final int seconds = RetryLookup.getTimeoutForRequest(request);
        CountDownTimer timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                view.setText(text + " " + ((millisUntilFinished + 999) / 1000) + suffix);
            }

            @Override
            public void onFinish() {
                view.setText("");
            }
        };
        timer.start();
        return timer;
    }
}
