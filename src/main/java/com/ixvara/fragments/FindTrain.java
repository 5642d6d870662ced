/*
 * Hosts a two-tab pager whose pages and titles depend on a mode read from the history_list_enum
 * argument. onCreateView builds the pages once, gives each search and history child a bundle
 * carrying the same mode, records a tracked screen name, and binds the tab strip to the pager.
 * Later calls reuse the view after detaching it from its old parent. The toolbar is rebound to the
 * activity on every call, and both the options menu and trackScreen branch on the same mode.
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
import com.ixvara.json.RailApiHelper;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

public class FindTrain extends Fragment {

    @InjectView(R.id.tablayout)
    TabLayout tablayout;

    Context context;
    AppCompatActivity activity;
    Toolbar toolbar;
    ViewPager viewPager;
    View view;

    ProgressBar progressBar;
    TextView messageText;
    public String title;
    Fragment[] pages;

    /**
     * Stays FIND_TRAIN unless the argument supplies a non-null mode.
     */
    FindTrainMode mode = FindTrainMode.FIND_TRAIN;

    public FindTrain() {
    }

    public static Fragment newInstance(Bundle b) {
        Fragment fragment = new FindTrain();
        if (b != null) {
            fragment.setArguments(b);
        }
        return fragment;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        activity = (AppCompatActivity) ctx;
        this.context = ctx;
        // Requested at attach time so that the menu callbacks below run for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_tab_pager, null);
            ButterKnife.inject(this, view);
            viewPager = (ViewPager) view.findViewById(R.id.viewPager);

            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            messageText = (TextView) view.findViewById(R.id.messageText);

            // Every branch below except the last sets its own title and titles, so these values
            // are the ones the final branch uses.
            title = getString(R.string.plan);
            String[] titles = new String[]{title, getString(R.string.search_train_history)};

            Bundle b = getArguments();
            if (b != null) {
                FindTrainMode modeVal = (FindTrainMode) b.getSerializable("history_list_enum");
                if (modeVal != null) {
                    mode = modeVal;
                }
            }

            // Children get a fresh bundle holding only the mode, not this fragment's own
            // arguments.
            Bundle findTrainBundle = new Bundle();
            findTrainBundle.putSerializable("history_list_enum", this.mode);
            if (this.mode == FindTrainMode.FIND_TRAIN) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_find_train_screen));
                pages = new Fragment[]{FindTrainChildFragment.newInstance(findTrainBundle),
                        FindTainChildHistoryFragment.newInstance(findTrainBundle)};
                title = getString(R.string.plan);
                titles = new String[]{title, getString(R.string.search_train_history)};
            } else if (this.mode == FindTrainMode.FARE_ENQUIRY) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_fare_enquiry_screen));
                pages = new Fragment[]{FindTrainChildFragment.newInstance(findTrainBundle),
                        new FareEnquiryChildHistory()};
                title = getString(R.string.train_fare);
                titles = new String[]{title, getString(R.string.search_train_history)};
            } else if (this.mode == FindTrainMode.SEAT_AVAILABILITY) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_seat_availability_screen));
                pages = new Fragment[]{FindTrainChildFragment.newInstance(findTrainBundle),
                        new SeatAvailabilityChildHistory()};
                title = getString(R.string.seat_availability);
                titles = new String[]{title, getString(R.string.search_train_history)};
            } else if (this.mode == FindTrainMode.ABOUT_INDIAN_RAILWAYS) {
                RailApiHelper.trackScreen(activity, getString(R.string.a_about_indian_railways_screen));

                // Each language page receives an enum ordinal under ENGLISH_OR_HINDI_KEY, so the
                // two instances differ only in that number. The tab titles are also replaced
                // instead of using the plan/history pair.
                Bundle eng = new Bundle();
                eng.putInt("ENGLISH_OR_HINDI_KEY", LanguageFragment.Language.ENGLISH.ordinal());
                Bundle hi = new Bundle();
                hi.putInt("ENGLISH_OR_HINDI_KEY", LanguageFragment.Language.HINDI.ordinal());

                pages = new Fragment[]{LanguageFragment.newInstance(eng),
                        LanguageFragment.newInstance(hi)};
                title = getString(R.string.title_activity_about_indian_railways);
                titles = new String[]{getString(R.string.budget_english), getString(R.string.ab_tab_hindi)};
            } else {
                pages = new Fragment[]{FindTrainChildFragment.newInstance(findTrainBundle),
                        FindTainChildHistoryFragment.newInstance(findTrainBundle)};
            }

            setupPager(pages, titles);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        // Runs on every call, not only the first, so the toolbar inside this view becomes the
        // activity's action bar again whenever the fragment is shown, with this mode's title and
        // an empty subtitle.
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);
        activity.getSupportActionBar().setSubtitle("");
        return view;
    }

    @SuppressWarnings("deprecation")
    private void setupPager(Fragment[] inputPages, String[] titles) {
        try {
            viewPager.setAdapter(new FragmentTabsAdapter(getChildFragmentManager(), inputPages, titles));
            tablayout.setupWithViewPager(viewPager);
            viewPager.addOnPageChangeListener(new FindTrainPageChangeListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the mode to the app mode that RailApiHelper records. ABOUT_INDIAN_RAILWAYS matches no
     * case and leaves the app mode as it was.
     */
    final void trackScreen() {
        switch (mode) {
            case FIND_TRAIN:
                RailApiHelper.setAppMode(activity, ScreenId.SEARCH_TRAIN);
                break;
            case FARE_ENQUIRY:
                RailApiHelper.setAppMode(activity, ScreenId.FARE_HISTORY);
                break;
            case SEAT_AVAILABILITY:
                RailApiHelper.setAppMode(activity, ScreenId.SEAT_AVAILABILITY);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The about mode gets its own menu; every other mode inflates the find_train menu.
        if (mode.ordinal() == FindTrainMode.ABOUT_INDIAN_RAILWAYS.ordinal()) {
            inflater.inflate(R.menu.about_indian_railways, menu);
        } else {
            inflater.inflate(R.menu.find_train, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue;
        int itemId = item.getItemId();
        // Up navigation steps back through the main activity, and mainList resets to the home
        // screen. Any other item goes to the default handling.
        if (itemId == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            returnValue = true;
        } else if (itemId == R.id.mainList) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.resetToHome(activity);
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    /**
     * FindTainChildHistoryFragment.showResult stores these ordinals as the ancestor, and
     * onCreateOptionsMenu compares them, so reordering the constants changes the numbers recorded.
     */
    public enum FindTrainMode {FIND_TRAIN, FARE_ENQUIRY, SEAT_AVAILABILITY, ABOUT_INDIAN_RAILWAYS}
}
