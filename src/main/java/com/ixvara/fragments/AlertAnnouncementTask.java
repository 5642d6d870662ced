/*
 * Runs one announcement fetch off the main thread. onPreExecute shows the fragment's progress bar.
 * doInBackground posts an empty AlertRequestWrapper to the notification list endpoint and parses
 * the body as a JSON list. onPostExecute hides the bar and either hands a non-empty list to the
 * fragment or shows the technical-difficulty message. A null result is the one failure signal
 * between the background step and the UI step.
 */
package com.ixvara.fragments;

import android.os.AsyncTask;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.ixvara.gson_models.AlertAnnouncementDataArray;
import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.models.AlertRequestWrapper;
import com.solvoza.notificationlist.utils.LibConstants;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Response;

/**
 * Fetches the first page of announcements ("GetNotifications") and shows them in the fragment's
 * list; an empty or failed answer shows the technical-difficulty text instead.
 */
class AlertAnnouncementTask extends AsyncTask<Void, Void, List<AlertAnnouncementDataArray>> {
    final AlertAnnouncementFragment fragment;

    AlertAnnouncementTask(AlertAnnouncementFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        fragment.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected List<AlertAnnouncementDataArray> doInBackground(Void... params) {
        try {
            Response httpResponse = LibConstants.getResponseFromUrl(ApiConfig.NOTIFICATION_LIST + "GetNotifications", new AlertRequestWrapper());
            if (httpResponse != null) {
                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs to build AlertAnnouncementDataArray items instead of untyped maps.
                Type listType = new TypeToken<List<AlertAnnouncementDataArray>>() {
                }.getType();
                return LibConstants.getCommonGson().fromJson(httpResponse.body().string(), listType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached for a null response and after any exception, parse failures included, so
        // onPostExecute treats them all alike.
        return null;
    }

    @Override
    protected void onPostExecute(List<AlertAnnouncementDataArray> announcements) {
        super.onPostExecute(announcements);
        try {
            fragment.progressBar.setVisibility(View.GONE);
            if (announcements != null && announcements.size() > 0) {
                fragment.showAnnouncements(announcements);
            } else {
                fragment.showMessage(fragment.getString(R.string.technical_difficulty));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
