/*
 * Shows a coach locator screen as two tabs, a search page and a history page, in a ViewPager with
 * a TabLayout. onViewCreated injects the views, builds both child fragments and installs the
 * pager. It also shows a message when there is no internet connection, sets up the toolbar and
 * links the search tab to the history tab. When the search tab reports results, the history tab is
 * refreshed and the pager moves to it. Home navigation goes back through the main activity.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.FragmentTabsAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.utils.CheckConnection;

public class CoachFindPosition extends Fragment {
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * context and activity hold the same object from onAttach; activity is the cast used for the
     * toolbar and the main-activity calls.
     */
    Context context;
    AppCompatActivity activity;
    @InjectView(R.id.messageText)
    TextView messageText;
    @InjectView(R.id.tablayout)
    TabLayout tabLayout;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        setHasOptionsMenu(true);
        activity = (AppCompatActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false so the fragment manager adds the view to container
        // itself.
        return inflater.inflate(
                R.layout.activity_tab_pager,
                container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection must come first, because setupViewPager and the connection message below use
        // the injected fields.
        ButterKnife.inject(this, view);
        String[] names = new String[]{getResources().getString(R.string.find_position),
                getResources().getString(R.string.search_train_history)};

        // Index 0 is the locator and index 1 the history. bindLocatorListener casts by these
        // positions, and the tab titles follow the order of names.
        Fragment[] fragments = new Fragment[]{CoachLocator.newInstance((Bundle) null)
                , CoachLocatorHistory.newInstance(null)};
        setupViewPager(fragments, names);

        if (!new CheckConnection(context).isConnectedToInternet()) {
            messageText.setVisibility(View.VISIBLE);
        } else {
            messageText.setVisibility(View.GONE);
        }

        setupToolbar(view);
        bindLocatorListener(fragments);

        // The cast throws when the host is another activity; the catch absorbs it so the screen
        // still loads.
        try {
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void bindLocatorListener(final Fragment[] fragments) {
        ((CoachLocator) fragments[0]).setListener(new CoachLocator.Listener() {
            @Override
            public void onResultsReady() {
                // The history tab was loaded before this search was saved.
                ((CoachLocatorHistory) fragments[1]).refreshHistory();
                // Guards the pager move against a null viewPager; item 1 is the history page.
                if (null != viewPager) {
                    viewPager.setCurrentItem(1);
                }
            }
        });
    }

    void setupToolbar(View view) {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        ActionBar ab = activity.getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle(getString(R.string.coach_locator));
    }

    private void setupViewPager(Fragment[] fragments, String[] names) {
        try {
            viewPager.setAdapter(new FragmentTabsAdapter(
                    getChildFragmentManager(), fragments, names));

            // The page listener moves the tab indicator on swipes, and setupWithViewPager makes
            // tab taps switch pages and takes titles from the adapter.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.setupWithViewPager(viewPager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;

        if (item.getItemId() == android.R.id.home) {
            // Only the home arrow is handled here, by handing the activity to goBack; other items
            // go to the default handling.
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }
}
