/*
 * On a click, hides the soft keyboard over the train field, then asks the platform speech
 * recognizer to start from the fragment. If no installed app can handle the request, a short toast
 * is shown instead.
 */
package com.ixvara.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.ixvara.indianrailways.R;

/**
 * Starts speech recognition for the train field. The text comes back through the fragment's
 * onActivityResult under request code 1.
 */
class SpeechRecognizerClickListener implements View.OnClickListener {
    final FareEnquirySecond fragment;

    SpeechRecognizerClickListener(FareEnquirySecond fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The train field's window token picks the window whose keyboard is hidden; the flag 0
        // hides it without extra conditions.
        imm.hideSoftInputFromWindow(fragment.autoComplete.getWindowToken(), 0);

        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, "en-US");
        try {
            fragment.startActivityForResult(intent, 1);
            // Runs only when the launch succeeded; an ActivityNotFoundException skips this line,
            // so the typed text stays in the field.
            fragment.autoComplete.setText("");
        } catch (ActivityNotFoundException e) {
            Toast.makeText(fragment.context, fragment.getString(R.string.speach_to_text_dsntsuprt), Toast.LENGTH_SHORT).show();
        }
    }
}
