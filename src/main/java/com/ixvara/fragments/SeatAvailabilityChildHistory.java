/*
 * Shows the stored seat availability searches as a list that reloads each time the fragment
 * resumes. onResume starts a loader, and onLoadFinished builds a fresh adapter from its data,
 * marks some entries to carry native ads and invalidates the menu. onPrepareOptionsMenu then shows
 * the clear-all item only while the adapter holds entries. The root view is inflated once and
 * reused, and the main-screen helpers are called as a pair in onCreateView and onDestroyView.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.SeatAvailabilityChildHistoryAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.AvailabilityObject;
import com.ixvara.models.SeatAvailabilityParameters;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

public class SeatAvailabilityChildHistory extends Fragment implements LoaderManager.LoaderCallbacks<List<Pair<SeatAvailabilityParameters, AvailabilityObject>>> {
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    View rootView;
    AppCompatActivity activity;
    Context context;
    TextView emptyText;
    SeatAvailabilityChildHistoryAdapter adapter;
    boolean refreshed;
    static Object lock = new Object();

    /**
     * Hides the soft keyboard of the leaving view and then calls returnToMainScreen, the
     * counterpart of reloadMainScreen in onCreateView. Any failure is printed and ignored, so
     * teardown continues.
     */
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
            RailApiHelper.returnToMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The context is cast to AppCompatActivity, so attaching to any other kind of host throws
     * here.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (AppCompatActivity) context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated and injected only once. A later call reuses the same view and first detaches it
        // from its old parent, since a view can have only one parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_trains_history, null);
            ButterKnife.inject(this, rootView);
            emptyText = (TextView) rootView
                    .findViewById(R.id.emptyTextView);
            emptyText.setText(getString(R.string.s_t_empty_seat));
            setHasOptionsMenu(true);
        } else {
            ViewGroup p = (ViewGroup) rootView.getParent();
            if (p != null) {
                p.removeView(rootView);
            }
        }
        RailApiHelper.reloadMainScreen(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        LoaderManager lm = getLoaderManager();
        // forceLoad makes the loader fetch again on every resume, even when initLoader returns an
        // existing loader for id 0, so returning to the screen shows the current history.
        lm.initLoader(0, null, this).forceLoad();
    }

    @Override
    public Loader<List<Pair<SeatAvailabilityParameters,
            AvailabilityObject>>> onCreateLoader(int id, Bundle args) {
        return (Loader) new AvailabilityLoader(this, context);
    }

    @Override
    public void onLoadFinished(Loader<List<Pair<SeatAvailabilityParameters,
            AvailabilityObject>>> loader,
                         List<Pair<SeatAvailabilityParameters,
                                 AvailabilityObject>> data) {
        // Null or empty data leaves the old adapter in place and only shows the empty text.
        if (data != null && data.size() > 0) {
            // Ads are placed again only when the number of entries changed
            boolean initial = true;
            if (adapter != null) {
                // For example, if the previous adapter held five entries and the new data also has
                // five, the ad positions are not recomputed; six entries would call loadNativeAds.
                if ((data.size() == adapter.history.size())) {
                    initial = false;
                }
            }
            adapter = new SeatAvailabilityChildHistoryAdapter(context, data, new ChildHistoryItemListener(this));
            recyclerView.setAdapter(adapter);
            if (initial) {
                loadNativeAds(RailApiHelper.getAdPositions(adapter.history.size(), LibConstants.AdPositionMode.FREQUENT));
            }
            emptyText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.VISIBLE);
        }
        activity.invalidateOptionsMenu();
        try {
            // More than one entry signals the activity through onAdOpened, while zero or one
            // entry, or no adapter yet, calls onAdClosed. A host that is not the main activity
            // makes the cast fail, and the exception is printed.
            if (adapter != null && adapter.history.size() > 1) {
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdOpened();
            } else {
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Pair<SeatAvailabilityParameters,
            AvailabilityObject>>> loader) {
    }

    /**
     * Every entry is reset for native ads first. Then, only when ads are allowed, each position
     * below the list size gets the placement id and the load flag. With four entries and positions
     * 2 and 5, only index 2 is marked and 5 is skipped.
     */
    private void loadNativeAds(List<Integer> positions) {
        try {
            if (adapter != null && adapter.history != null) {
                for (Pair<SeatAvailabilityParameters, AvailabilityObject> pair : adapter.history) {
                    pair.first.initializeForNativeAd();
                }
            }
            if (LibConstants.showAds && LibConstants.canShowFacebookAds()) {
                int size = adapter.history.size();
                for (Integer i : positions) {
                    if (i < size) {
                        adapter.history.get(i).first.facebookId = getString(R.string.fb_home_placement_id);
                        adapter.history.get(i).first.loadNativeAd = true;
                    }
                }
                // The adapter is given a listener for loaded ads and redrawn, so the newly marked
                // rows are bound again.
                adapter.facebookAdLoaded = new ChildHistoryAdLoadedListener(this);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.clear_all_history, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuHistItem = menu.findItem(R.id.clear_all_history);
        // The abbreviations item is hidden here in every case. The clear item shows only while the
        // adapter has at least one entry, and invalidateOptionsMenu in onLoadFinished reruns this
        // check.
        menu.findItem(R.id.abbreviations).setVisible(false);
        if (adapter != null && adapter.history.size() > 0) {
            menuHistItem.setVisible(true);
        } else {
            menuHistItem.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.clear_all_history:
                confirmClearHistory();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Asks before clearing. OK hands the work to ClearHistoryConfirmListener, while Cancel has no
     * listener and only closes the dialog.
     */
    public void confirmClearHistory() {
        new AlertDialog.Builder(context)
                .setMessage(
                        context.getString(R.string.pnr_auto_di_message))
                .setPositiveButton(context.getString(R.string.dialog_ok), new ClearHistoryConfirmListener(this))
                .setNegativeButton(context.getString(R.string.dialog_cancel),
                        null).show();
    }
}
