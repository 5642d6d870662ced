/*
 * Shows the saved train searches for one mode in a list, with native ad slots and a menu item that
 * clears them all. Each onResume restarts loader 0. The result arrives in onLoadFinished, which
 * builds the adapter, flags ad rows, toggles the empty message and refreshes the menu.
 * onPrepareOptionsMenu then shows clear-all only while entries exist. The adapter's item listener
 * receives this fragment, and showResult opens FindTrainResult with the saved parameters marked
 * offline. The mode, read from the history_list_enum argument, decides the ancestor value stored
 * on those parameters.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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

import com.ixvara.adapter.SearchTrainsHistoryAdapter;
import com.ixvara.json.RailApiHelper;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.FindTrainParameters;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

public class FindTainChildHistoryFragment extends Fragment implements LoaderManager.LoaderCallbacks<List<FindTrainParameters>> {
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    Context context;
    AppCompatActivity activity;
    View view;
    boolean reloadAds;
    SearchTrainsHistoryAdapter adapter;
    TextView emptyView;
    /**
     * Defaults to FIND_TRAIN; onCreateView replaces it with the history_list_enum argument
     * whenever arguments exist.
     */
    FindTrain.FindTrainMode mode = FindTrain.FindTrainMode.FIND_TRAIN;

    public FindTainChildHistoryFragment() {
    }

    public static Fragment newInstance(Bundle b) {
        Fragment fragment = new FindTainChildHistoryFragment();
        if (b != null) {
            fragment.setArguments(b);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);

        activity = (AppCompatActivity) ctx;
        this.context = ctx;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Hides the keyboard, then tells RailApiHelper to return to the main screen; a failure in
        // either step is printed, not thrown.
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            RailApiHelper.returnToMainScreen(activity);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once. On later calls it is first detached from its old parent, because
        // a view that still has a parent cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.search_trains_history, null);
            ButterKnife.inject(this, view);

            Bundle b = getArguments();
            if (b != null) {
                this.mode = (FindTrain.FindTrainMode) b.getSerializable("history_list_enum");
            }

            setHasOptionsMenu(true);
            emptyView = (TextView) view.findViewById(R.id.emptyTextView);
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }

        RailApiHelper.reloadMainScreen(activity);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        try {
            if (reloadAds) {
                RailApiHelper.reloadMainScreen(activity);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses an existing loader with id 0 and only delivers its cached result, so
        // forceLoad is what makes each resume read the history again.
        getLoaderManager().initLoader(0, null, this).forceLoad();
    }

    void showResult(FindTrainParameters param) {
        // The mode's ordinal records which screen the search came from; for example, FARE_ENQUIRY
        // gives 1.
        param.ancestor = mode.ordinal();
        Bundle bundle = new Bundle();
        bundle.putSerializable("findTrainParameters", param);
        bundle.putBoolean("offline", true);
        Fragment findTrainResult = new FindTrainResult();
        findTrainResult.setArguments(bundle);

        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, findTrainResult, true);
    }

    @Override
    public Loader<List<FindTrainParameters>> onCreateLoader(int i, Bundle bundle) {
        return new FindTrainHistoryLoader(this, context);
    }

    @Override
    public void onLoadFinished(Loader<List<FindTrainParameters>> listLoader, List<FindTrainParameters> data) {
        // Null and empty data both show the empty message and keep any earlier adapter.
        if (data != null && data.size() > 0) {
            adapter = new SearchTrainsHistoryAdapter(context, data,
                    new HistoryAdapterListener(this));
            recyclerView.setAdapter(adapter);
            adapter.itemClickListener = new HistoryItemClickListener(this);

            markNativeAds(RailApiHelper.getAdPositions(adapter.history.size(), LibConstants.AdPositionMode.FREQUENT));
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }

        // Makes the menu be prepared again, so the clear-all item follows the new entry count.
        activity.invalidateOptionsMenu();

        try {
            // The cast sits inside the try, so a host of another activity type just prints the
            // ClassCastException. More than one entry counts as ad opened.
            if (adapter != null && adapter.history.size() > 1) {
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdOpened();
            } else {
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onLoaderReset(Loader<List<FindTrainParameters>> listLoader) {
    }

    /**
     * Flags the entries at the given positions to load a native ad and skips positions past the
     * end. With 5 entries and positions 2 and 7, only entry 2 is flagged. Nothing is marked unless
     * ads are both enabled and allowed.
     */
    private void markNativeAds(List<Integer> positions) {
        try {
            if (LibConstants.showAds && LibConstants.canShowFacebookAds()) {
                int size = adapter.history.size();
                for (int i : positions) {
                    if (i < size) {
                        adapter.history.get(i).loadNativeAd = true;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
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

        // The abbreviations item is always hidden; clear-all is visible only when the adapter
        // holds at least one entry.
        MenuItem menuItem = menu.findItem(R.id.clear_all_history);
        MenuItem abbreviations = menu.findItem(R.id.abbreviations);
        abbreviations.setVisible(false);

        if (adapter != null && adapter.history.size() > 0) {
            menuItem.setVisible(true);
        } else {
            menuItem.setVisible(false);
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.clear_all_history) {
            confirmClearHistory();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Cancel only closes the dialog; OK hands the clearing to ClearHistoryDialogListener.
     */
    public void confirmClearHistory() {
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.pnr_auto_di_message))
                .setPositiveButton(context.getString(R.string.dialog_ok), new ClearHistoryDialogListener(this))
                .setNegativeButton(context.getString(R.string.dialog_cancel), null)
                .show();
    }


}
