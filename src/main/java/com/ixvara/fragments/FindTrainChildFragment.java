/*
 * Drives a train search form with two routes: a source and destination station with an optional
 * departure date, or a single train name or number with an optional date. Either route packs its
 * input into FindTrainParameters and opens a FindTrainResult fragment with them. onCreateView
 * builds the form once and caches it in rootView, then hands back the same tree on later calls
 * after detaching it from its old parent. Taps arrive at onViewsClicked. Two Calendars set the
 * starting dates of the pickers, and a search reads a calendar only while its date button shows
 * text. Typed stations and train text are saved in "shared_pref" and restored on creation when the
 * device is online.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.adapter.StationSuggestionAdapter2;
import com.ixvara.adapter.TrainSuggestionAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.RailwayMode;
import com.ixvara.other.NetworkChecker;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;
import com.solvoza.notificationlist.utils.ClearableButton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FindTrainChildFragment extends Fragment {
    /**
     * activity, context and prefs are all set in onAttach, which runs before onCreateView, so
     * dialogs, adapters and saved values can rely on them there.
     */
    AppCompatActivity activity;
    Context context;
    View rootView;

    /**
     * Parallel arrays where the name at index i matches the code at index i; filled in
     * onCreateView from RailwayMode or from resources.
     */
    String[] stationClassNames;
    String[] stationClassCodes;
    /**
     * Starts at the current moment. The departure picker opens at its date, and the station search
     * reads it once dateContainer shows text.
     */
    Calendar departureCalendar = Calendar.getInstance();
    /**
     * Plays the same role for the single-train search and the trainDate button.
     */
    Calendar trainDateCalendar = Calendar.getInstance();
    /**
     * Stays FIND_TRAIN unless the "history_list_enum" argument supplies another mode; its ordinal
     * is sent as the ancestor of every search.
     */
    FindTrain.FindTrainMode searchType = FindTrain.FindTrainMode.FIND_TRAIN;
    ArrayAdapter<String> classAdapter;
    SharedPreferences prefs;

    @InjectView(R.id.edFROM_NAME)
    ClearableAutoCompleteTextView edFROM_NAME;
    @InjectView(R.id.edTO_NAME)
    ClearableAutoCompleteTextView edTO_NAME;
    @InjectView(R.id.scrollView1)
    ScrollView scrollView1;
    @InjectView(R.id.scrollView2)
    ScrollView scrollView2;
    @InjectView(R.id.radioContainer)
    View radioContainer;
    @InjectView(R.id.dateContainer)
    ClearableButton dateContainer;
    @InjectView(R.id.trainDate)
    ClearableButton trainDate;
    @InjectView(R.id.trainNameWithNumber)
    ClearableAutoCompleteTextView trainNameWithNumber;
    @InjectView(R.id.radioGroup)
    RadioGroup radioGroup;


    /**
     * Arguments are set only for a non-null bundle. Without them searchType stays FIND_TRAIN, and
     * radioContainer keeps the visibility given in the layout.
     */
    public static Fragment newInstance(Bundle bundle) {
        FindTrainChildFragment findTrainChildFragment = new FindTrainChildFragment();
        if (bundle != null) findTrainChildFragment.setArguments(bundle);
        return findTrainChildFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host activity is not an AppCompatActivity.
        activity = (AppCompatActivity) context;
        this.context = context;
        prefs = activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE); //Shared Preference
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard when the form's views are torn down, so it does not stay open
        // over the next screen.
        hideKeyboard();
    }

    /**
     * Does nothing when there is no view; any exception from the input service is printed and
     * swallowed.
     */
    final void hideKeyboard() {
        try {
            if (getView() != null)
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, injection and listener setup happen only on the first call; later calls reuse
        // the cached tree, and the injected fields keep pointing at the same views.
        if (rootView == null) {
            // Inflated with a null parent, so the root element's layout_ attributes are not
            // applied.
            rootView = inflater.inflate(R.layout.search_trains, null);
            ButterKnife.inject(this, rootView);
            // A null pair from RailwayMode falls back to the two resource arrays, so both class
            // arrays are always set after this block.
            Pair<String[], String[]> stringsStringHpair = RailwayMode.getClassNameAndCodes("Class", false);
            if (stringsStringHpair != null) {
                stationClassNames = stringsStringHpair.first;
                stationClassCodes = stringsStringHpair.second;
            } else {
                stationClassNames = getResources().getStringArray(R.array.station_class);
                stationClassCodes = getResources().getStringArray(R.array.station_class_codes);
            }
            Bundle bundle = getArguments();
            if (bundle != null) {
                // The argument must be a FindTrainMode; only FIND_TRAIN shows radioContainer. A
                // missing value leaves both searchType and the visibility untouched.
                FindTrain.FindTrainMode findTrainMode = (FindTrain.FindTrainMode) bundle.getSerializable("history_list_enum");
                if (findTrainMode != null) {
                    searchType = findTrainMode;
                    if (searchType == FindTrain.FindTrainMode.FIND_TRAIN)
                        radioContainer.setVisibility(View.VISIBLE);
                    else
                        radioContainer.setVisibility(View.GONE);
                }
            }

            classAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, stationClassNames);
            classAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            // Each listener receives this fragment so it can reach the fragment's fields.
            dateContainer.setTextChangeListener(new DateContainerTextListener(this));
            trainDate.setTextChangeListener(new TrainDateTextListener(this));
            radioGroup.setOnCheckedChangeListener(new StationTypeCheckedListener(this));
            // Checking stationName after the listener is attached makes StationTypeCheckedListener
            // see the initial selection too.
            radioGroup.check(R.id.stationName);

            edFROM_NAME.setAdapter(new StationSuggestionAdapter2(context, edFROM_NAME));
            edTO_NAME.setAdapter(new StationSuggestionAdapter2(context, edTO_NAME));

            trainNameWithNumber.setAdapter(new TrainSuggestionAdapter(context, trainNameWithNumber));
            // Saved texts are restored only when online. A missing key yields null, and
            // setText(null) shows an empty field.
            if (RailApiHelper.isOnline(context)) {
                edFROM_NAME.setText(prefs.getString("find_train_src_stn", null));
                edTO_NAME.setText(prefs.getString("find_train_ds_stn", null));
                trainNameWithNumber.setText(prefs.getString("FIND_TRAIN_TRAIN_NUMBER_NAME", null));
            }
            edTO_NAME.setOnItemClickListener(new ToStationHideKeyboardListener(this));

        } else {
            // The cached tree may still be attached to the previous container; adding a view that
            // already has a parent throws IllegalStateException, so it is removed first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) parent.removeView(rootView);
        }
        return rootView;
    }


    /**
     * Returns {year, zero-based month, day} along with unpadded "d/M/yyyy" text. For example, day
     * 5 of the third month of year Y gives {Y, 2, 5} and "5/3/Y".
     */
    private Pair<Integer[], String> buildDateParts(Calendar cal) {
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH);
        int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        String formattedDate = String.valueOf(dayOfMonth) + "/" + String.valueOf(month + 1) + "/" + String.valueOf(year);
        return new Pair<>(new Integer[]{year, month, dayOfMonth}, formattedDate);
    }

    /**
     * A date button counts as picked only while this returns true, that is, while its text is
     * non-empty.
     */
    private boolean hasText(TextView textView) {
        return !TextUtils.isEmpty(textView.getText().toString());
    }

    @OnClick({R.id.btnSEARCH_TRAIN, R.id.swapStations, R.id.dateContainer, R.id.searchWithTrainName, R.id.trainDate})
    public void onViewsClicked(View view) {
        switch (view.getId()) {
            // Swaps the raw texts as they are, empty strings included.
            case R.id.swapStations:
                String fromStation = edFROM_NAME.getText().toString();
                String toStation = edTO_NAME.getText().toString();
                edFROM_NAME.setText(toStation);
                edTO_NAME.setText(fromStation);
                break;
            // Hides the keyboard first, so that messages and the next screen are not covered by
            // it.
            case R.id.btnSEARCH_TRAIN:
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(edTO_NAME.getWindowToken(), 0);
                Boolean iSdateValid = true;
                String strFrmStation = edFROM_NAME.getText().toString();
                String strToStation = edTO_NAME.getText().toString();
                int year = 0, month = 0, day = 0;
                String date = null;

                if (strFrmStation.equalsIgnoreCase("") || strToStation.equalsIgnoreCase("")
                        || "ZZ".equalsIgnoreCase("")) {
                    // Checks run in order: empty source first, then empty destination, each
                    // showing its own dialog and stopping the search.
                    if (strFrmStation.equalsIgnoreCase("")) {
                        showMessage(getString(R.string.valid_source_required));
                    } else if (strToStation.equalsIgnoreCase("")) {
                        showMessage(getString(R.string.valid_destination_required));
                    } else if ("ZZ".equalsIgnoreCase("")) {
                        showMessage("Station class required");
                    } else {
                        Toast.makeText(context, getString(R.string.valid_both_required), Toast.LENGTH_SHORT).show();
                    }
                } else if (strFrmStation.toLowerCase().equals(strToStation.toLowerCase())) {
                    showMessage(getString(R.string.valid_source_des_cannot_be_same));
                } else if (new NetworkChecker(context).isNetworkAvailable()) {
                    // Without a picked departure date, iSdateValid stays true and the search is
                    // sent with no date fields.
                    if (hasText(dateContainer)) {
                        Pair<Integer[], String> dateParts = buildDateParts(departureCalendar);
                        year = dateParts.first[0];
                        month = dateParts.first[1];
                        day = dateParts.first[2];
                        date = dateParts.second;
                        //check date is not before today.
                        Date myDate = new Date();
                        // Builds today in the same unpadded day/month/year form, using Date
                        // getters in which the month is zero-based and the year counts from 1900.
                        String mDate = String.valueOf(myDate.getDate()) + "/" + String.valueOf(myDate.getMonth() + 1) + "/" + String.valueOf(myDate.getYear() + 1900);
                        iSdateValid = isDateNotBefore(mDate, date);
                    }
                    if (iSdateValid) {
                        FindTrainParameters findTrainParameters = new FindTrainParameters();
                        findTrainParameters.ancestor = searchType.ordinal();

                        if (hasText(dateContainer)) {
                            findTrainParameters.setDate(RailApiHelper.formatDateString(date));
                            findTrainParameters.setDayOfMonth(day + "");
                            // Calendar months are zero-based, so one is added to get the month
                            // number people use.
                            findTrainParameters.setMonthOfYear((month + 1) + "");
                            findTrainParameters.setYear(year + "");
                        }
                        RailApiHelper.resolveStations(strFrmStation, strToStation, findTrainParameters);
                        // The station search always asks for all classes, with code "ZZ".
                        findTrainParameters.setTravelClassName("ALL CLASS");
                        findTrainParameters.setStation_class("ZZ");
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putString("find_train_src_stn", edFROM_NAME.getText().toString()); //Save Source Station
                        edit.putString("find_train_ds_stn", edTO_NAME.getText().toString()); //Save Destination Station
                        // The saved class index is reset to 0 in every mode except fare enquiry.
                        if (searchType.ordinal() != FindTrain.FindTrainMode.FARE_ENQUIRY.ordinal()) {
                            edit.putInt("find_train_cls", 0); //Reset saved class
                        }
                        edit.apply();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("findTrainParameters", findTrainParameters);
                        Fragment fragment = new FindTrainResult();
                        fragment.setArguments(bundle);
                        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, fragment, true);
                    } else {
                        // Reached when the picked departure day is before today, or when either
                        // date text failed to parse.
                        Toast.makeText(context, getString(R.string.invalid_date), Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(context, getString(R.string.internet_message), Toast.LENGTH_SHORT).show();
                }
                break;
            // The picker opens at departureCalendar's current date; DatePickedListener receives
            // this fragment to handle the chosen day.
            case R.id.dateContainer:
                int nyear = departureCalendar.get(Calendar.YEAR);
                int nmonth = departureCalendar.get(Calendar.MONTH);
                int nday = departureCalendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog depDialog = new DatePickerDialog(context, new DatePickedListener(this), nyear, nmonth, nday);
                RailApiHelper.applyDatePickerLimits(depDialog);
                depDialog.show();
                break;
            case R.id.trainDate:
                int tyear = trainDateCalendar.get(Calendar.YEAR);
                int tmonth = trainDateCalendar.get(Calendar.MONTH);
                int tday = trainDateCalendar.get(Calendar.DAY_OF_MONTH);
                // Same as the departure picker, but it starts from trainDateCalendar and reports
                // to FindTrainChildDateSetListener.
                DatePickerDialog datePickerDialog = new DatePickerDialog(context, new FindTrainChildDateSetListener(this), tyear, tmonth, tday);
                RailApiHelper.applyDatePickerLimits(datePickerDialog);
                datePickerDialog.show();
                break;
            case R.id.searchWithTrainName:
                // Only the first word of the typed text is searched, while the full text is what
                // gets saved to prefs. An empty first word shows an error and saves nothing.
                String trainName = RailApiHelper.getFirstWord(trainNameWithNumber.getText().toString());
                if (!TextUtils.isEmpty(trainName)) {
                    prefs.edit().putString("FIND_TRAIN_TRAIN_NUMBER_NAME", trainNameWithNumber.getText().toString()).apply();
                    FindTrainParameters findTrainParameters = new FindTrainParameters();
                    findTrainParameters.ancestor = searchType.ordinal();
                    findTrainParameters.trainNumberOrName = trainName;
                    // SingleTrainSearch marks these parameters as a search for one train, not a
                    // search between two stations.
                    findTrainParameters.SingleTrainSearch = true;

                    if (hasText(trainDate)) {
                        Pair<Integer[], String> dateParts = buildDateParts(trainDateCalendar);
                        findTrainParameters.setDate(RailApiHelper.formatDateString(dateParts.second));
                        findTrainParameters.setDayOfMonth(dateParts.first[2] + "");
                        // The month is again shifted from zero-based to one-based before it is
                        // stored as text.
                        findTrainParameters.setMonthOfYear((dateParts.first[1] + 1) + "");
                        findTrainParameters.setYear(dateParts.first[0] + "");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("findTrainParameters", findTrainParameters);
                    Fragment findTrainResult = new FindTrainResult();
                    findTrainResult.setArguments(bundle);
                    Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, findTrainResult, true);
                } else {
                    showMessage(getString(R.string.enter_name_number_error_message));
                }
                break;
        }
    }

    /**
     * Writes zero-padded "dd/MM/yyyy" text with English digits. For example, day 5 of the third
     * month of year Y shows as "05/03/Y".
     */
    void setDateText(TextView textView, Calendar calendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        textView.setText(dateFormat.format(calendar.getTime()));
    }

    /**
     * Shows a message with a single OK button; FindTrainChildDismissListener receives this
     * fragment and runs when the dialog closes.
     */
    private void showMessage(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(
                context).setMessage(message)
                .setPositiveButton(getString(R.string.dialog_ok), null)
                .create();
        alertDialog.setOnDismissListener(new FindTrainChildDismissListener(this));
        alertDialog.show();
    }

    /**
     * Returns true when date2 is the same day as date1 or later. Both are parsed as
     * day/month/year, and padded or unpadded digits parse alike. For example, "10/4/Y" against
     * "9/4/Y" gives false. A null or unparseable string leaves the result false.
     */
    private boolean isDateNotBefore(String date1, String date2) {
        boolean validDate = false;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd/MM/yyyy"); //Date Format
            Date dat2 = myFormat.parse(date2);
            Date dat1 = myFormat.parse(date1);
            if (dat2.equals(dat1) || dat2.after(dat1)) {
                validDate = true;
            }
        } catch (Exception exp) {
        }
        return validDate;
    }

}
