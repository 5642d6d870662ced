/*
 * Starts speech-to-text for the route fragment's search box. It hides the keyboard and launches
 * the platform speech recognizer with request code 1, so the result comes back to the fragment's
 * onActivityResult. Devices without a recognizer get a short toast instead.
 */
package com.ixvara.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

class VoiceSearchClickListener2 implements View.OnClickListener {
    final RouteScheduleFragment fragment;

    VoiceSearchClickListener2(final RouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onClick(final View v)
    {
        // hide the keyboard
        final InputMethodManager imm = (InputMethodManager) this.fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(this.fragment.searchInput.getWindowToken(), 0);

        final Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");
        try {
            this.fragment.startActivityForResult(intent, 1);
            // The input is cleared only once the recognizer has started; if no recognizer is
            // found, the existing text is kept.
            this.fragment.searchInput.setText("");
        }
        catch (final ActivityNotFoundException e) {
            Toast.makeText(this.fragment.activity, "Oops! Your device doesn't support Speech to Text", Toast.LENGTH_SHORT).show();
        }
    }
}
