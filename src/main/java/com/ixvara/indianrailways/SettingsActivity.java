package com.ixvara.indianrailways;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;

import java.util.List;

/**
 * A {@link PreferenceActivity} that presents a set of application settings.
 */
public class SettingsActivity extends PreferenceActivity {

    /**
     * Helper method to determine if the device has an extra-large screen. For
     * example, 10" tablets are extra-large.
     */
    private static boolean isLargeScreen(Context context) {

        // The mask keeps only the size bits. XLARGE is the largest size value, so >= holds only
        // for extra-large screens.
        int screenLayout = (context.getResources().getConfiguration().screenLayout &
                Configuration.SCREENLAYOUT_SIZE_MASK);
        return (screenLayout >= Configuration.SCREENLAYOUT_SIZE_XLARGE);
    }

    /**
     * Determines whether the simplified settings UI should be shown. This is
     * true if the device runs a version older than Honeycomb or doesn't have
     * an extra-large screen.
     */
    private static boolean useSinglePane(Context context) {

        // Below Honeycomb the answer is always single pane, as PreferenceFragment and headers need
        // API 11.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB ||
                !isLargeScreen(context);
    }

    private void addPreferences() {
        // In the simplified UI, fragments are not used at all and we instead
        // use the older PreferenceActivity APIs.
        if (useSinglePane(this)) {
            // In single pane the preferences go straight into the activity; in two panes they come
            // from the headers instead.
            addPreferencesFromResource(R.xml.pref_railways);
        }
    }

    /**
     * Loads the preference headers when the two-pane settings UI is used.
     */
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onBuildHeaders(List<Header> target) {
        try {
            // In single pane the header list stays empty, so only the preferences from
            // addPreferences show.
            if (!useSinglePane(this)) {
                loadHeadersFromResource(R.xml.pref_headers, target);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onIsMultiPane() {
        boolean multiPane = false;
        try {
            // useSinglePane is false only on extra-large screens, so this equals !useSinglePane
            // and agrees with onBuildHeaders.
            multiPane = isLargeScreen(this) && !useSinglePane(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return multiPane;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        try {
            // If loading preferences fails, it is logged and the screen stays empty.
            addPreferences();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
     * Shows the railway preferences in the two-pane settings UI.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class IndianRailwaysFragment extends PreferenceFragment {
        /**
         * Loads the same pref_railways XML as single pane, so both layouts show the same settings.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            try {
                addPreferencesFromResource(R.xml.pref_railways);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
