/*
 * Lists saved fare enquiries and opens a saved one when its row is used. Each resume forces a
 * loader that reads the saved queries, each paired with its stored result, on a worker thread.
 * onLoadFinished then sets a fresh adapter, toggles the empty text, marks rows for native ads when
 * the row count changed and refreshes the options menu. The clear-all item shows only while the
 * adapter holds rows, and confirming its dialog only refreshes the menu and the main screen. Using
 * a row replaces the container with FareEnquiryResult for that query, which can read the stored
 * result back.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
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

import com.ixvara.adapter.FareEnquiryChildHistoryAdapter;
import com.ixvara.json.RailApiHelper;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FareEnquiryResultListModel;
import com.ixvara.models.FareEnquiryResultModel;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.utils.LibConstants;
import com.solvoza.notificationlist.utils.LibUtils;

import java.util.List;

public class FareEnquiryChildHistory extends Fragment implements LoaderManager.LoaderCallbacks<List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>>> {

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * activity and context are set in onAttach and used by the later callbacks, so none of them
     * may run before the fragment is attached.
     */
    AppCompatActivity activity;
    TextView emptyView;
    Context context;
    /**
     * rootView outlives onDestroyView, so a fragment returning from the back stack reuses the same
     * views and adapter instead of inflating again.
     */
    View rootView;
    boolean reloadPending;
    /**
     * adapter.items backs row actions, ad marking and menu visibility; it is replaced on every
     * non-empty load and kept as it was on an empty one.
     */
    public FareEnquiryChildHistoryAdapter adapter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.search_trains_history, container, false);
            ButterKnife.inject(this, rootView);
            setHasOptionsMenu(true);
            emptyView = (TextView) rootView.findViewById(R.id.emptyTextView);
            emptyView.setText(getString(R.string.s_t_empty_fare));
        } else {
            // A reused view still belongs to its old container and must be detached, because
            // adding a view that already has a parent throws IllegalStateException.
            ViewGroup toDelete = (ViewGroup) rootView.getParent();
            if (toDelete != null) {
                toDelete.removeView(rootView);
            }
        }
        RailApiHelper.reloadMainScreen(activity);
        // The layout manager is set on every call, including when the views are reused.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        try {
            if (reloadPending) {
                RailApiHelper.reloadMainScreen(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Closes any soft keyboard left open by this screen; a failure here or in the
            // main-screen call is only logged.
            if (getView() != null)
                ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                        getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            RailApiHelper.returnToMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader returns the existing loader for id 0 when there is one, so forceLoad is what
        // makes each resume re-read the history and pick up enquiries saved on other screens.
        getLoaderManager().initLoader(0, null, this).forceLoad();
    }

    @Override
    public Loader<List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>>> onCreateLoader(int id, Bundle bundle) {
        return new AsyncTaskLoader<List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>>>(context) {

            @Override
            protected void onStartLoading() {
                super.onStartLoading();
                // Loads whenever the loader starts, since no earlier result is kept to hand back.
                forceLoad();
            }

            @Override
            public List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>> loadInBackground() {
                List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>> list;
                // Runs on the loader's worker thread, off the UI thread.
                list = FareEnquiryQueryParameters.getFareWithJoins();
                return list;
            }

            @Override
            public void deliverResult(List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>> data) {
                super.deliverResult(data);
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>>> loader, List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>> list) {
        // newAdapter is true when there was no adapter or the row count changed: 5 rows before and
        // 6 now gives true, 5 and 5 gives false. It only decides whether ad slots are marked,
        // since a new adapter is set either way.
        boolean newAdapter = false;
        if (list != null && list.size() > 0) {
            if (adapter != null) {
                if (list.size() != adapter.items.size()) {
                    newAdapter = true;
                }
            } else {
                newAdapter = true;
            }
            // The listener reads the fragment's adapter field at the moment a row is used, so it
            // sees the adapter assigned here.
            recyclerView.setAdapter(adapter = new FareEnquiryChildHistoryAdapter(context, list, new FareEnquiryChildHistoryAdapter.ItemActionListener() {

                @Override
                public void onItemAction(View itemAction, int action) {

                    // action is the row index into adapter.items.
                    FareEnquiryQueryParameters enquiryQueryParameters = adapter.items.get(action).first;
                    Bundle args = new Bundle();
                    // No second-coming flag is passed, so the result screen shows its route and
                    // availability links.
                    args.putSerializable("enquiryQueryParameters", enquiryQueryParameters);
                    StringBuilder builder = new StringBuilder(getString(R.string.p_n));
                    builder.append(" / ");
                    builder.append(enquiryQueryParameters.trainNumber);
                    args.putString("title", builder.toString());
                    Fragment fragment = FareEnquiryResult.newInstance(args);
                    FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.fragment_container, fragment);
                    fragmentTransaction.addToBackStack(getString(R.string.p_n));
                    // commitAllowingStateLoss avoids the exception a plain commit throws after
                    // state is saved, and executePendingTransactions applies the replace before
                    // this callback returns.
                    fragmentTransaction.commitAllowingStateLoss();
                    getFragmentManager().executePendingTransactions();
                }

                @Override
                public void onStateChanged(boolean status) {
                    // true once the last entry is deleted: the empty text shows and the menu
                    // follows the new count.
                    emptyView.setVisibility(status ? View.VISIBLE : View.GONE);
                    activity.invalidateOptionsMenu();
                }

                public void onRequestCall(String consumerLandLineNumber) {
                    try {
                        // Null numbers and numbers longer than ten characters are skipped; an
                        // eleven-digit string is not dialed.
                        if (!(consumerLandLineNumber == null || consumerLandLineNumber.length() > 10)) {
                            LibUtils.callNumber(consumerLandLineNumber, context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }));
            emptyView.setVisibility(View.GONE);
            if (newAdapter) {
                // Positions are computed for the current row count in the frequent mode and then
                // mapped onto rows by attachNativeAds.
                List<Integer> adPositions = RailApiHelper.getAdPositions(adapter.items.size(), LibConstants.AdPositionMode.FREQUENT);
                attachNativeAds(adPositions);
            }
        } else {
            // A null or empty result keeps any earlier adapter, so its rows still decide the menu
            // and the ad callback below.
            emptyView.setVisibility(View.VISIBLE);
        }
        // Re-runs onPrepareOptionsMenu so the clear-all item follows the loaded rows.
        activity.invalidateOptionsMenu();
        try {
            // More than one row calls onAdOpened, otherwise onAdClosed; a single row or no adapter
            // gives onAdClosed. A host that is not the main activity fails the cast and is only
            // logged.
            if (adapter != null && adapter.items.size() > 1)
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdOpened();
            else
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity) activity).onAdClosed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets ad state on every row, then, when ads are allowed, flags the rows at the given
     * positions to load a native ad with the placement id. Positions at or past the row count are
     * skipped: with 3 rows and positions 2 and 5, only row 2 is flagged. The loaded listener
     * redraws the list as each ad arrives.
     */
    private void attachNativeAds(final List<Integer> adPositions) {
        try {
            if (adapter != null && adapter.items != null) {
                for (Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>> fareEnquiryQueryParametersObj : adapter.items) {
                    fareEnquiryQueryParametersObj.first.initializeForNativeAd();
                }
            }
            if (LibConstants.showAds && LibConstants.canShowFacebookAds()) {
                int size = adapter.items.size();
                for (Integer adPosition : adPositions) {
                    if (adPosition < size) {
                        FareEnquiryQueryParameters grObj = adapter.items.get(adPosition).first;
                        grObj.loadNativeAd = true;
                        grObj.facebookId = getString(R.string.fb_home_placement_id);
                    }
                }
                adapter.adLoadedListener = new FacebookAdLoaded() {
                    @Override
                    public void facebookAdLoaded() {
                        adapter.notifyDataSetChanged();
                    }
                };
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Nothing to release, since the adapter keeps its own list.
     */
    @Override
    public void onLoaderReset(Loader<List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>>> loader) {

    }

    /**
     * Confirming only refreshes the menu and reloads the main screen; cancel has no listener and
     * just closes the dialog.
     */
    public void showClearHistoryDialog() {
        new AlertDialog.Builder(context).setMessage(context.getString(R.string.pnr_auto_di_message)).setPositiveButton(context.getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.invalidateOptionsMenu();
                RailApiHelper.reloadMainScreen(activity);
            }
        }).setNegativeButton(context.getString(R.string.dialog_cancel), null).show();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.clear_all_history, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        try {
            // If either item is absent, findItem returns null, and the resulting exception is
            // logged with visibility left as it was.
            MenuItem clearAllItem = menu.findItem(R.id.clear_all_history);
            MenuItem abbreviationItem = menu.findItem(R.id.abbreviations);
            // The abbreviations item is always hidden here; clear-all shows only when the adapter
            // holds at least one row.
            abbreviationItem.setVisible(false);
            if (adapter != null && adapter.items != null && adapter.items.size() > 0)
                clearAllItem.setVisible(true);
            else
                clearAllItem.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            // Returning true marks the clear-all selection as handled; other items go to the
            // default handling.
            case R.id.clear_all_history:
                showClearHistoryDialog();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
