/*
 * Handles taps on the More screen list by position. Row 0 opens AboutIndianRailwaysBase in the
 * main activity. Row 1 opens the website through a view intent when a network connection is found,
 * and otherwise shows the internet message in a long toast. Any other position does nothing.
 */
package com.ixvara.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.other.NetworkChecker;

class MoreItemClickListener implements AdapterView.OnItemClickListener {
    final MoreFragment fragment;

    MoreItemClickListener(MoreFragment fragement) {
        this.fragment = fragement;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RailApiHelper.getShareMessage();
        if (position == 0) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.fragment.activity, AboutIndianRailwaysBase.newInstance(null), true);
        } else if (position == 1) {
            // Connectivity is checked before the view intent is sent, so a user who is offline
            // gets a message instead of a page that cannot load.
            if (new NetworkChecker(this.fragment.context).isConnected()) {
                this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.appmaker.example")));
            } else {
                Toast.makeText(this.fragment.context, this.fragment.getResources().getString(R.string.internet_message), Toast.LENGTH_LONG).show();
            }
        }
    }
}
