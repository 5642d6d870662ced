/*
 * Fragment that lists saved coach-locator results, shows an empty-history label and a clear-all
 * menu item depending on whether any exist, and marks some rows for native ads. loadHistory builds
 * the adapter from CoachLocatorModel.getAll once the view is bound. refreshHistory reloads the
 * list into the existing adapter, then invalidates the menu so onPrepareOptionsMenu recomputes
 * visibility. Deleting goes through the confirmDelete dialog.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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

import com.ixvara.adapter.CoachLocatorHistoryAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.CoachLocatorModel;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

public class CoachLocatorHistory extends Fragment {
    @InjectView(R.id.recycleView)
    RecyclerView recyclerView;
    @InjectView(R.id.no_history)
    TextView noHistory;
    CoachLocatorHistoryAdapter adapter;
    AppCompatActivity activity;
    boolean historyLoaded;

    Context context;

    public static CoachLocatorHistory newInstance(Bundle args) {
        CoachLocatorHistory fragment = new CoachLocatorHistory();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try{
            if (getView() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // Leaving this view sends the activity back to its main screen.
            RailApiHelper.returnToMainScreen(activity);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity) context;
        // Without this call the menu callbacks below would not run for this fragment.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.history, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        try{
            RailApiHelper.reloadMainScreen(activity);
        }catch (Exception e){
            e.printStackTrace();
        }

        loadHistory();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.clear_all_history, menu);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);

        MenuItem mi = menu.findItem(R.id.clear_all_history);
        menu.findItem(R.id.abbreviations).setVisible(false);
        // The empty label is toggled only here, so it follows the menu being prepared. A null
        // adapter, before loadHistory, counts as empty.
        if (adapter != null && adapter.coaches.size() > 0) {
            mi.setVisible(true);
            noHistory.setVisibility(View.GONE);
        } else {
            mi.setVisible(false);
            noHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean value;
        if (item.getItemId() == R.id.clear_all_history) {
            // A null item with all set to true asks to clear every saved entry.
            confirmDelete(null, true);
            value = true;
        } else {
            value = super.onOptionsItemSelected(item);
        }
        return value;
    }


    void loadHistory() {
        List<CoachLocatorModel> coaches = CoachLocatorModel.getAll();
        adapter = new CoachLocatorHistoryAdapter(coaches, new HistoryDeleteListener(this));
        recyclerView.setAdapter(adapter);

        int numItems = adapter.coaches.size();

        try{
            // More than one saved item calls onAdOpened, and one or none calls onAdClosed. Outside
            // the main activity the cast throws and the exception is printed.
            if(numItems>1){
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdOpened();
            }else{
                ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        List<Integer> ads = RailApiHelper.getAdPositions(numItems, LibConstants.AdPositionMode.FREQUENT);
        loadNativeAds(ads);
    }

    void refreshHistory() {
        // After the list is replaced, notifyDataSetChanged redraws the rows and
        // invalidateOptionsMenu reruns onPrepareOptionsMenu, so the clear-all item and the empty
        // label follow the new count.
        adapter.coaches.clear();
        adapter.coaches = CoachLocatorModel.getAll();
        adapter.notifyDataSetChanged();
        activity.invalidateOptionsMenu();
        List<Integer> ads = RailApiHelper.getAdPositions(adapter.coaches.size(), LibConstants.AdPositionMode.FREQUENT);
        loadNativeAds(ads);
    }

    void confirmDelete(CoachLocatorModel item, boolean all) {
        new AlertDialog.Builder(context).setMessage(getString(R.string.b_ti_are_you_sure))
                .setPositiveButton(getString(R.string.dialog_ok), new ConfirmClickListener(this, all, item))
                .setNegativeButton(getString(R.string.dialog_cancel), new CancelClickListener(this)).show();
    }
    /**
     * First resets every row with initializeForNativeAd. Then, only when ads may be shown, it sets
     * loadNativeAd on rows at the returned positions that are below the item count. With positions
     * 0 and 5 and three items, only row 0 is marked; the out-of-range position is skipped rather
     * than throwing.
     */
    private void loadNativeAds(List<Integer> ads) {
        try {
            if (adapter != null && adapter.coaches != null) {
                for (CoachLocatorModel coach : adapter.coaches) {
                    coach.initializeForNativeAd();
                }
            }
            if ((LibConstants.showAds && LibConstants.canShowFacebookAds())) {
                int numItems = adapter.coaches.size();
                for (int ad : ads) {
                    if (ad < numItems) {
                        adapter.coaches.get(ad).loadNativeAd = true;
                    }
                }
                // The ad loader is attached only when ads are enabled. Any exception in this
                // method is printed and swallowed.
                adapter.adLoader = new AdLoadListener(this);
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
