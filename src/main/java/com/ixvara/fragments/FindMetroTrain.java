/*
 * Hosts a two-tab pager whose pages, titles, analytics screen and menu depend on a Mode read from
 * the arguments under "history_list_enum". onCreateView builds the pager once and keeps the root
 * in rootView, and later calls detach and reuse it. Every call rebinds the toolbar as the action
 * bar and sets the title.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.FragmentTabsAdapter;
import com.ixvara.history.ScreenId;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;

public class FindMetroTrain extends Fragment {
    /**
     * FIND_TRAIN is the default set by the constructor. FIND_TRAIN_METRO has no branch of its own
     * and falls to the final else in onCreateView.
     */
    static public enum Mode {
        FIND_TRAIN, FARE_ENQUIRY, SEAT_AVAILABILITY, ABOUT_INDIAN_RAILWAYS, FIND_TRAIN_METRO;
    }

    /**
     * Kept across view recreations, so the pager and its pages are built only once per fragment
     * instance.
     */
    View rootView;
    ProgressBar progressBar;
    ViewPager viewPager;
    TextView messageText;
    @InjectView(R.id.tablayout)
    TabLayout tablayout;
    Context context;
    Toolbar toolbar;
    public String title;
    Mode mode;
    AppCompatActivity activity;
    public static Fragment newInstance(Bundle args){
        FindMetroTrain fragment = new FindMetroTrain();
        if(args != null){
            fragment.setArguments(args);
        }
        return fragment;
    }

    Fragment[] pages;
    
    public FindMetroTrain() {
        mode = Mode.FIND_TRAIN;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The context is cast directly, so a host that is not an AppCompatActivity fails here with
        // ClassCastException.
        this.activity = (AppCompatActivity) activity;
        context = activity;
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard when the view is torn down. A failure is only printed, so
        // destruction continues.
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) context
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            // Inflated with a null parent, so the container's layout parameters are not applied to
            // the root.
            rootView = inflater.inflate(R.layout.activity_tab_pager, null);
            ButterKnife.inject(this, rootView);
            viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
            progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
            messageText = (TextView) rootView.findViewById(R.id.messageText);

            // These defaults remain for the final else branch, so FIND_TRAIN_METRO shows the route
            // titles and records no screen view.
            title = getString(R.string.route);
            String[] tabTitles = {title,
                    getString(R.string.route_history)};

            // A missing mode keeps FIND_TRAIN.
            if (getArguments() != null && getArguments().getSerializable("history_list_enum") != null) {
                mode = (Mode) getArguments().getSerializable("history_list_enum");
            }

            // The same empty bundle is passed to every child page built below.
            Bundle bundle = new Bundle();
            if (mode == Mode.FIND_TRAIN) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_find_train_screen));
                pages = new Fragment[]{
                        FindMetroTrainChildFragment.newInstance(bundle),
                        MetroHistoryFragement.newInstance(bundle)
                };
                title = getString(R.string.route);
                tabTitles = new String[]{title,
                        getString(R.string.route_history)};
            } else if (mode == Mode.FARE_ENQUIRY) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_fare_enquiry_screen));
                pages = new Fragment[]{
                        FindMetroTrainChildFragment.newInstance(bundle),
                        new MetroHistoryFragement()
                };
                title = getString(R.string.train_fare);
                tabTitles = new String[]{title,
                        getString(R.string.search_train_history)};
            }
            else if (mode == Mode.SEAT_AVAILABILITY) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_seat_availability_screen));
                pages = new Fragment[]{
                        FindMetroTrainChildFragment.newInstance(bundle),
                        new MetroHistoryFragement()
                };
                title = getString(R.string.seat_availability);
                tabTitles = new String[]{title,
                        getString(R.string.search_train_history)};
            }
            else if (mode == Mode.ABOUT_INDIAN_RAILWAYS) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_about_indian_railways_screen));
                Bundle statsEnglishBundle = new Bundle();
                // Each language page gets the ordinal of its language under
                // "ENGLISH_OR_HINDI_KEY": English for the first tab and Hindi for the second.
                statsEnglishBundle.putInt("ENGLISH_OR_HINDI_KEY", LanguageFragment.Language.ENGLISH.ordinal());

                Bundle statsHindiBundle = new Bundle();
                statsHindiBundle.putInt("ENGLISH_OR_HINDI_KEY", LanguageFragment.Language.HINDI.ordinal());

                pages = new Fragment[]{
                        LanguageFragment.newInstance(statsEnglishBundle),
                        LanguageFragment.newInstance(statsHindiBundle)
                };
                title = getString(R.string.title_activity_about_indian_railways);
                tabTitles = new String[]{getString(R.string.budget_english),
                        getString(R.string.ab_tab_hindi)};
            }
            else {
                pages = new Fragment[]{
                        FindMetroTrainChildFragment.newInstance(bundle),
                        MetroHistoryFragement.newInstance(bundle)
                };
            }
            // Runs after ButterKnife.inject, since setupViewPager uses tablayout as well as
            // viewPager.
            setupViewPager(pages, tabTitles);
        } else {
            // A view can have only one parent, so on reuse the cached root is removed from its old
            // container before being returned for the new one.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }

        // Runs on each call, including reuse, so returning here makes this toolbar the action bar
        // again with the stored title and an empty subtitle.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setSubtitle("");

        return rootView;
    }

    private void setupViewPager(final Fragment[] pages, final String[] titles) {
        // Any exception while wiring the adapter is only printed, and onCreateView still returns
        // the root.
        try {
            FragmentTabsAdapter adapter = new FragmentTabsAdapter(
                    getChildFragmentManager(), pages, titles);
            viewPager.setAdapter(adapter);
            // The adapter is set first so the tab layout builds its tabs from the adapter's pages
            // and titles.
            tablayout.setupWithViewPager(viewPager);
            // registers the page change listener
            viewPager.addOnPageChangeListener(new FindMetroTrainPageChangeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the mode to a ScreenId for RailApiHelper. ABOUT_INDIAN_RAILWAYS and FIND_TRAIN_METRO
     * record nothing.
     */
    final void trackScreen() {
        switch (mode) {
            case FIND_TRAIN:
                RailApiHelper.trackScreen(activity, ScreenId.SEARCH_TRAIN);
                break;
            case FARE_ENQUIRY:
                RailApiHelper.trackScreen(activity, ScreenId.FARE_HISTORY);
                break;
            case SEAT_AVAILABILITY:
                RailApiHelper.trackScreen(activity, ScreenId.SEAT_AVAILABILITY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Comparing ordinals gives the same result as comparing the enum values, so the about menu
        // is used only for ABOUT_INDIAN_RAILWAYS.
        if (mode.ordinal() == Mode.ABOUT_INDIAN_RAILWAYS.ordinal()) {
            inflater.inflate(R.menu.about_indian_railways, menu);
        } else {
            inflater.inflate(R.menu.find_train, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes back one step, mainList returns to the home screen through the main activity,
        // and any other item gets the default handling.
        switch (item.getItemId()) {

            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                return true;
            case R.id.mainList:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }
}
