/*
 * Inflates send_suggestion and installs its toolbar as the host activity's action bar, with the
 * feedback title and an up arrow. The up arrow goes back through the main activity, and
 * SuggestionButtonListener, given this fragment, handles the send button.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

/**
 * The suggestion screen opened from the home screen's suggest button. Its send button
 * (SuggestionButtonListener) opens an e-mail to the app's suggestion address.
 */
public class SendSuggestion extends Fragment {
    AppCompatActivity activity;

    /**
     * The home screen passes null; the screen takes nothing from it.
     */
    public static SendSuggestion newInstance(String param) {
        return new SendSuggestion();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, since onCreateView calls setSupportActionBar on
        // it; any other host fails this cast on attach.
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.send_suggestion, container, false);
        // Without this call the fragment receives no onOptionsItemSelected callbacks, and the up
        // arrow would not reach the handler below.
        setHasOptionsMenu(true);
        activity.setSupportActionBar((Toolbar) rootView.findViewById(R.id.toolbar));
        // getSupportActionBar is not null here because the toolbar was installed on the line
        // before.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.feedback);
        rootView.findViewById(R.id.sendSuggestion).setOnClickListener(new SuggestionButtonListener(this));
        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            return true;
        }
        // Every other item goes to the default handling, which for a Fragment reports it as not
        // consumed.
        return super.onOptionsItemSelected(item);
    }
}
