/*
 * Lets the user search trains by name or number prefix in a local database and lists the matches
 * in a RecyclerView, with some rows marked for native ads. The root view is inflated and injected
 * once, then reused whenever the view is recreated. showTrains and showError switch between the
 * list and the error text. Because the menu is invalidated after each list update, the visibility
 * of the clear-history item follows the adapter's contents. The date helpers format a stored
 * server date, or the device date when none is stored, as dd-MMM-yyyy.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.adapter.NtesSearchTrainAdapter;
import com.ixvara.adapter.TrainSuggestionAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.models.ServerHandShake;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;
import com.solvoza.notificationlist.utils.LibConstants;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveTrainForm extends Fragment {


    /**
     * Kept across onCreateView calls, so the inflated layout, its injected fields and its adapter
     * survive when the fragment's view is recreated.
     */
    View rootView;

    @InjectView(R.id.trainsSearch)
    ClearableAutoCompleteTextView trainsSearch;

    @InjectView(R.id.progressBar)
    ProgressWheel progressBar;

    @InjectView(R.id.errorText)
    TextView errorText;

    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;

    Context context;
    /**
     * Shared list of three type labels, filled once when the class loads.
     */
    public static List<String> trainTypes;

    static{
        trainTypes = new ArrayList<>();
        trainTypes.add("SUPERFAST");
        trainTypes.add("EXPRESS");
        trainTypes.add("PASSENGER");
    }

    /**
     * Set in onAttach. The lifecycle, click and menu methods below use it without checking for
     * null.
     */
    AppCompatActivity activity;
    /**
     * Holds the prefix from the last search that passed validation.
     */
    String searchedTrainNo = null;
    boolean loaded;

    /**
     * A null bundle leaves the fragment with no arguments rather than an empty Bundle.
     */
    public static Fragment newInstance(Bundle bundle){
        Fragment fragment = new LiveTrainForm();
        if(bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Failures here, including a null activity, are only logged, so tearing down the view
        // never throws.
        try {
            if (getView() != null) {
                IBinder token = getView().getWindowToken();
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
            RailApiHelper.returnToMainScreen(activity);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host must be an AppCompatActivity, or this cast throws.
        activity = (AppCompatActivity) getActivity();
        // Without this, onCreateOptionsMenu and onPrepareOptionsMenu would never be called for
        // this fragment.
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(activity,getString(R.string.a_train_live_status_screen));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast is inside try, so a host of another activity type only logs the error.
        try{
            ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
        }catch (Exception e) {
            e.printStackTrace();
        }
        // Inflate and inject only on the first pass. On later passes the kept view is detached
        // from its old parent, because a view with a parent cannot be added to the new container.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.live_train_form_fragment, container, false);
            ButterKnife.inject(this, rootView);

            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // Any trains that getAll returns are shown at once. A null or empty result leaves the
            // list without an adapter.
            List<NtesSearchTrains> trains = NtesSearchTrains.getAll();
            if( (trains != null) && (trains.size() > 0)){
                showTrains(trains);
            }
        } else{
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null)
                parent.removeView(rootView);
        }
        try {
            RailApiHelper.reloadMainScreen(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //Sets the toolbar.
        activity.setSupportActionBar(toolbar);
        // The bar returned here is the toolbar just set, so it is not null.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(getString(R.string.title_activity_train_live_status));

        // A fresh suggestion adapter is attached on every onCreateView, including when the kept
        // view is reused.
        trainsSearch.setAdapter(new TrainSuggestionAdapter(context,trainsSearch));

        return rootView;
    }

    @OnClick(R.id.searchTrains)
    public void onViewsClicked(View view){
        // Guards against any other view routed to this handler.
        if(view.getId() == R.id.searchTrains){

            RailApiHelper.hideKeyboard(context,trainsSearch);
            // Validation runs first and shows its own toast. Because && short-circuits, isIdle is
            // checked only for valid input.
            if(validateTrainNumber() && isIdle()){
                searchedTrainNo = RailApiHelper.getFirstWord(trainsSearch.getText().toString().trim());

                // The same prefix fills both placeholders. For example, "1230" becomes "1230%" and
                // matches any train whose name or number starts with 1230.
                List<NtesSearchTrains> trains = RailwayDatabase.queryNtesTrains("TrainName like ? or TrainNo like ?",searchedTrainNo+"%",searchedTrainNo+"%");

                if(trains.size()>0) {
                    showTrains(trains);
                } else{
                    showError(getString(R.string.train_not_available));
                }
            }
        }
    }

    /**
     * Treats a visible progress wheel as busy: it shows a wait toast and returns false.
     */
    final boolean isIdle(){
        boolean isIdle = false;
        if(progressBar.getVisibility() == View.VISIBLE)
            Toast.makeText(context,getString(R.string.please_wait),Toast.LENGTH_SHORT).show();
        else
            isIdle = true;
        return isIdle;
    }



    /**
     * Shows the given trains in the list and sets up the native ads for them.
     * @param trainsList  list of trains.
     *
     */
    private void showTrains(List<NtesSearchTrains> trainsList) {
        try{
            errorText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The first call creates the adapter with a click listener. Later calls swap the list
            // on the existing adapter and notify it.
            NtesSearchTrainAdapter adapter = (NtesSearchTrainAdapter)recyclerView.getAdapter();
            if(adapter == null) {
                adapter = new NtesSearchTrainAdapter(activity,context, trainsList, new LiveTrainItemListener(this));
                recyclerView.setAdapter(adapter);
            } else{
                adapter.trains = trainsList;
                adapter.notifyDataSetChanged();
            }

            // More than one result calls onAdOpened on the main activity, and zero or one calls
            // onAdClosed. For example, a single match calls onAdClosed.
            int size = adapter.trains.size();
            try{
                if(size > 1)
                    ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdOpened();
                else
                    ((Indian_Railways_IRCTC_Train_PNR_MainActivity)activity).onAdClosed();
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            List<Integer> ienadPositions = null;
            // Ad positions are derived from the list size in MEDIUM mode and passed on for
            // marking.
            ienadPositions = RailApiHelper.getAdPositions(adapter.trains.size(), LibConstants.AdPositionMode.MEDIUM);
            loadNativeAds(ienadPositions);
            // Makes onPrepareOptionsMenu run again so the clear-history item follows the new list.
            activity.invalidateOptionsMenu();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * First resets every train with initializeForNativeAd. Only when both ad flags allow it, it
     * sets loadNativeAd on positions inside the list. For example, with 3 trains and positions [2,
     * 5], only index 2 is marked. It then attaches the ad listener and refreshes the list.
     */
    private void loadNativeAds(List<Integer> ienadPositions) {
        try{
            NtesSearchTrainAdapter adapter = (NtesSearchTrainAdapter)recyclerView.getAdapter();
            if(adapter != null && adapter.trains != null){
                for(NtesSearchTrains trains : adapter.trains)
                    trains.initializeForNativeAd();
            }
            if(LibConstants.showAds && LibConstants.canShowFacebookAds()) {
                int size = adapter.trains.size();
                for (int i : ienadPositions) {
                    if (i < size) {
                        NtesSearchTrains trains = adapter.trains.get(i);
                        trains.loadNativeAd = true;
                    }
                }
                adapter.adLoadedListener = new LiveTrainAdLoadedListener(this);
                adapter.notifyDataSetChanged();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows the error message in the error text when there is no list yet, otherwise as a toast.
     * @param errorMessage Error message to show.
     */
    private void showError(String errorMessage) {
        try{
            // With no adapter yet there is no list to keep, so the error text replaces it.
            // Otherwise the list stays visible and the message appears as a toast.
            NtesSearchTrainAdapter adapter = (NtesSearchTrainAdapter)recyclerView.getAdapter();
            if(adapter == null) {
                errorText.setText(errorMessage);
                errorText.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }else{
                errorText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                Toast.makeText(context,errorMessage,Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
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
        MenuItem clearhistory = menu.findItem(R.id.clear_all_history);
        MenuItem abbreviation = menu.findItem(R.id.abbreviations);
        // The abbreviations item is always hidden on this screen.
        abbreviation.setVisible(false);
        NtesSearchTrainAdapter adapter = (NtesSearchTrainAdapter)recyclerView.getAdapter();
        // Clear history shows only when the list is non-empty and its first train's getId() is not
        // null.
        if(adapter != null && adapter.trains.size()>0){
            if(adapter.trains.get(0).getId() != null)
                clearhistory.setVisible(true);
            else
                clearhistory.setVisible(false);
        }else{
            clearhistory.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                return true;
            // There is no return here, so after the dialog is shown the case falls through to
            // default and returns the superclass result.
            case R.id.clear_all_history:
                showClearHistoryDialog();
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Checks the untrimmed text in order: empty, shorter than 4 characters, then containing
     * "0000". Only the first failing rule shows a toast. For example, "123" is too short and
     * "10000" is rejected.
     */
    private boolean validateTrainNumber() {
        boolean isValid = false;
        String number = trainsSearch.getText().toString();
        if(TextUtils.isEmpty(number)){
            Toast.makeText(context,getString(R.string.l_t_emtpy_train_no),Toast.LENGTH_SHORT).show();
        }else if(number.length()<4){
            Toast.makeText(context,getString(R.string.l_t_less_4_digits),Toast.LENGTH_SHORT).show();
        }else if(number.contains("0000") || number.startsWith("0000")){
            Toast.makeText(context,getString(R.string.l_t_wrong_trainNumber),Toast.LENGTH_SHORT).show();
        }else {
            isValid = true;
        }
        return isValid;
    }

    void showClearHistoryDialog()
    {
        // OK hands this fragment to ClearTrainsListener, and Cancel hands it to
        // LiveTrainDismissListener.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.b_ti_are_you_sure))
                .setPositiveButton(context.getString(R.string.dialog_ok), new ClearTrainsListener(this))
                .setNegativeButton(context.getString(R.string.dialog_cancel), new LiveTrainDismissListener(this)).show();
    }

    /**
     * With a stored handshake, ServerDate is parsed with an English-locale pattern that uses the
     * 12-hour hh field, and null is returned on a ParseException. Without a handshake, the device
     * date is used. The output uses the default locale, so the month abbreviation follows the
     * device language.
     */
    final String getTodayDate(){
        ServerHandShake handShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        String ticketDate;
        if(handShake != null){
            try{
                String serverDate = handShake.ServerDate;
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S", Locale.ENGLISH);
                Date date = df.parse(serverDate);
                SimpleDateFormat inFormat = new SimpleDateFormat("dd-MMM-yyyy");
                ticketDate = inFormat.format(date);
            }catch (ParseException e1){
                e1.printStackTrace();
                ticketDate = null;
            }
        }else{
            Calendar cal = Calendar.getInstance();
            DateFormat inputFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
            String today1 = inputFormat1.format(cal.getTime());
            ticketDate = today1;
        }
        return ticketDate;
    }

    /**
     * Follows the same rules as getTodayDate, one day earlier. Calendar.add carries across month
     * and year bounds, so the first of a month gives the last day of the month before.
     */
    final String getYesterdayDate(){
        ServerHandShake handShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        String ticketDate;
        if(handShake != null){
            try{
                String serverDate = handShake.ServerDate;
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S", Locale.ENGLISH);
                Date date = df.parse(serverDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, -1);
                Date yesterday = cal.getTime();
                SimpleDateFormat inFormat = new SimpleDateFormat("dd-MMM-yyyy");
                ticketDate = inFormat.format(yesterday);
            }catch (ParseException e1){
                e1.printStackTrace();
                ticketDate = null;
            }
        }else{
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, -1);
            DateFormat inputFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
            String today1 = inputFormat1.format(cal.getTime());
            ticketDate = today1;
        }
        return ticketDate;
    }

    /**
     * Follows the same rules as getTodayDate, one day later. Calendar.add carries across month and
     * year bounds, so the last day of a month gives the first of the next.
     */
    final String getTomorrowDate(){
        ServerHandShake handShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        String ticketDate;
        if(handShake != null){
            try{
                String serverDate = handShake.ServerDate;
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.S", Locale.ENGLISH);
                Date date = df.parse(serverDate);
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.add(Calendar.DATE, 1);
                Date tomorrow = cal.getTime();
                SimpleDateFormat inFormat = new SimpleDateFormat("dd-MMM-yyyy");
                ticketDate = inFormat.format(tomorrow);
            }catch (ParseException e1){
                e1.printStackTrace();
                ticketDate = null;
            }
        }else{
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.DATE, 1);
            DateFormat inputFormat1 = new SimpleDateFormat("dd-MMM-yyyy");
            String today1 = inputFormat1.format(cal.getTime());
            ticketDate = today1;
        }
        return ticketDate;
    }

}
