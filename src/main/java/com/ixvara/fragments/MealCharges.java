/*
 * Shows one of three paged screens, chosen by a serializable type passed in the fragment's
 * arguments: refund rules, catering charges or budget images. The pages appear in a ViewPager with
 * arrow buttons and an "n/total" counter. onViewCreated reads the type, then fetchData starts a
 * background SettingsLoadTask and at once applies whatever ApiSettingsData.getLast returns, so
 * stored pages can appear before the network answers. When the task finishes, it hides the
 * progress wheel and applies settings again unless the stored and fetched SyncDate match.
 * showPages installs the adapter and page listener, while updatePageIndicator and onViewsClicked
 * keep the counter and arrows in step with the current page.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.adapter.ApiSettingsPagerAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.ApiSettingsData;
import com.ixvara.models.ApiSettingsDataThree;
import com.ixvara.other.NetworkChecker;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.List;

public class MealCharges extends Fragment {
    /**
     * Both context and activity point at the attached activity, set in onAttach. The methods below
     * use them without null checks.
     */
    Context context;
    AppCompatActivity activity;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.leftSwipe)
    ImageButton leftSwipe;
    @InjectView(R.id.rightSwipe)
    ImageButton rightSwipe;
    @InjectView(R.id.pageNavigationText)
    TextView pageNavigationText;
    @InjectView(R.id.progressBar)
    ProgressWheel progressWheel;
    @InjectView(R.id.bottomLayout)
    View bottomLayout;
    /**
     * Picks the list the pages come from and the title shown. It stays null when no arguments were
     * given.
     */
    RailApiHelper.WebUrlType chargeType;

    /**
     * Arguments are set only when a bundle is passed, so a null bundle leaves chargeType null
     * later.
     */
    public static Fragment newInstance(Bundle args) {
        MealCharges fragment = new MealCharges();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    /**
     * Hides the soft keyboard for this view's window. Any exception, for example from a null
     * activity, is printed and ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.RESULT_SHOWN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The cast throws ClassCastException when the host is not an AppCompatActivity.
     * setHasOptionsMenu lets onOptionsItemSelected receive the home button.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
        this.context = this.activity;
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.meal_charges_fragment, container, false);
        // Injection must come before the progressWheel call below; until then progressWheel is
        // null.
        ButterKnife.inject(this, rootView);
        progressWheel.setBarColor(Color.RED);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The type is read before fetchData because applySettings switches on chargeType.
        Bundle extras = getArguments();
        if (extras != null) {
            chargeType = (RailApiHelper.WebUrlType) extras.getSerializable("webUrls");
        }
        // applySettings is called with false here, so at this point it only fills pages when
        // settings exist and never shows a toast.
        fetchData();

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // getTitleForType also calls RailApiHelper.trackScreen. For a null type it returns null,
        // and that null becomes the title.
        activity.getSupportActionBar().setTitle(getTitleForType());

        // The cast fails under any other host activity. The exception is caught and printed so the
        // screen still loads.
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps each of the three types to a title string resource. It first calls trackScreen with a
     * matching label, and returns null when chargeType is null.
     */
    private String getTitleForType() {
        if (chargeType != null) {
            switch (chargeType) {
                case REFUND_TICKET:
                    RailApiHelper.trackScreen(this.activity, getString(R.string.a_refund_ticket));
                    return getString(R.string.r_rules);
                case MEAL_CHARGES:
                    RailApiHelper.trackScreen(this.activity, getString(R.string.a_meal_charges));
                    return getString(R.string.catering_charges);
                case RAIL_BUDGET:
                    RailApiHelper.trackScreen(this.activity, getString(R.string.a_rail_budget_screen));
                    return getString(R.string.rail_budget_heading_title);
            }
        }
        return null;
    }

    private void fetchData() {
        // From API 11 the task runs on the thread-pool executor, so it does not queue behind other
        // AsyncTasks on the serial default executor.
        if (Build.VERSION.SDK_INT >= 11) {
            new SettingsLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            new SettingsLoadTask().execute();
        }
        // execute runs onPreExecute on this thread before it returns, so the progress wheel is
        // already shown if nothing was stored. This call then fills the pager from any stored
        // settings.
        applySettings(false);
    }

    /**
     * keepProgress matters only when no settings are available. false does nothing. true shows a
     * toast: when connected it says data is unavailable; when offline it shows the internet
     * message and navigates back. For example, on a first launch with no connection, onPostExecute
     * calls this with true, so the user sees the internet message and the screen closes.
     */
    private void applySettings(boolean keepProgress) {
        try {
            ApiSettingsData remoteSettings = ApiSettingsData.getLast();
            if (remoteSettings != null && remoteSettings.Data != null) {
                switch (this.chargeType) {
                    case REFUND_TICKET:
                        showPages(remoteSettings.Data.RefundRulesData);
                        break;
                    case MEAL_CHARGES:
                        showPages(remoteSettings.Data.MealChargeData);
                        break;
                    case RAIL_BUDGET:
                        showPages(remoteSettings.Data.BudgetImageData);
                        break;
                }
            } else if (keepProgress) {
                if ((new NetworkChecker(context)).isConnected()) {
                    Toast.makeText(context, getString(R.string.data_unavailable), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
                    Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(this.activity);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null list leaves the pager untouched. The bottom bar is shown only for more than one page:
     * three pages show it, one page hides it.
     */
    private void showPages(List<ApiSettingsDataThree> apiSettings) {
        if (apiSettings != null) {
            ApiSettingsPagerAdapter adapter = new ApiSettingsPagerAdapter(getChildFragmentManager(), apiSettings);
            viewPager.setAdapter(adapter);
            if (apiSettings.size() > 1) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }

            // The listener is given this fragment. The counter for the first page is set directly
            // here, because a newly set adapter starts at index 0.
            viewPager.addOnPageChangeListener(new MealChargesPageListener(this));
            updatePageIndicator(0);
        }
    }

    /**
     * The try/catch means a call made while progressWheel is null only prints the error.
     */
    private void showProgress() {
        try {
            progressWheel.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard as showProgress, so hiding after the view is gone does not throw.
     */
    private void hideProgress() {
        try {
            progressWheel.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a 1-based position over adapter.count and hides the arrow that would go past an edge.
     * With count 4: index 0 gives "1/4" with only the right arrow shown, index 3 gives "4/4" with
     * only the left arrow, and index 2 shows both. With a count of 0 or 1, both arrows are hidden.
     */
    void updatePageIndicator(final int selectedIndex) {
        ApiSettingsPagerAdapter adapter = ((ApiSettingsPagerAdapter) viewPager.getAdapter());
        pageNavigationText.setText((selectedIndex + 1) + "/" + adapter.count);
        if (adapter.count == 1 || adapter.count == 0) {
            leftSwipe.setVisibility(View.GONE);
            rightSwipe.setVisibility(View.GONE);
        } else if (selectedIndex == 0) {
            leftSwipe.setVisibility(View.GONE);
            rightSwipe.setVisibility(View.VISIBLE);
        } else if (selectedIndex == adapter.count - 1) {
            leftSwipe.setVisibility(View.VISIBLE);
            rightSwipe.setVisibility(View.GONE);
        } else {
            leftSwipe.setVisibility(View.VISIBLE);
            rightSwipe.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.leftSwipe, R.id.rightSwipe})
    public void onViewsClicked(View view) {
        try {
            int viewId = view.getId();
            ApiSettingsPagerAdapter adapter = ((ApiSettingsPagerAdapter) viewPager.getAdapter());
            int selectedIndex = viewPager.getCurrentItem();
            if (viewId == R.id.leftSwipe) {
                if (selectedIndex > 0) {
                    selectedIndex -= 1;
                } else {
                    return;
                }
            } else if (viewId == R.id.rightSwipe) {
                if (selectedIndex < adapter.count - 1) {
                    selectedIndex += 1;
                } else {
                    return;
                }
            }
            viewPager.setCurrentItem(selectedIndex, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * onPreExecute runs on the UI thread and remembers the stored settings. doInBackground fetches
     * only when connected and otherwise returns null. onPostExecute compares the two results on
     * the UI thread.
     */
    private class SettingsLoadTask extends AsyncTask<Void, Void, ApiSettingsData> {
        ApiSettingsData settings;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            settings = ApiSettingsData.getLast();
            if (settings == null) {
                showProgress();
            }
        }

        @Override
        protected ApiSettingsData doInBackground(Void... params) {
            ApiSettingsData data = null;
            if ((new NetworkChecker(context)).isConnected()) {
                data = RailApiHelper.fetchAppSettings();
            }
            return data;
        }

        @Override
        protected void onPostExecute(ApiSettingsData latestSettings) {
            super.onPostExecute(latestSettings);
            try {
                hideProgress();
                // Re-apply unless the cached settings match the freshly loaded ones
                if (settings == null || latestSettings == null || !settings.SyncDate.equals(latestSettings.SyncDate)) {
                    // Passing true lets applySettings warn the user or go back when still nothing
                    // is available. A null fetch result always leads here. For example, with
                    // stored settings present and no connection, the pages are rebuilt from the
                    // stored settings and no toast appears.
                    applySettings(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
