/*
 * A fragment screen for a fare enquiry that takes a train number, source and destination stations,
 * class, quota, age and concession. onAttach caches the host activity and context; onCreateView
 * then inflates the layout once, fills each spinner from lists given by RailApiHelper or
 * RailwayMode, with string resources as the fallback, and wires the search, speech and swap
 * buttons to listener objects that receive this fragment. When the arguments carry earlier query
 * parameters, the fields are filled again and a flag makes onPrepareOptionsMenu show the mainList
 * item once. validateInputs and populateDateParameters are package-visible, so same-package code
 * such as those listeners can reach them.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;

import com.ixvara.adapter.StationSuggestionAdapter2;
import com.ixvara.adapter.TrainSuggestAdapter;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.FindTrainResultTrainListObject;
import com.ixvara.models.RailwayMode;
import com.solvoza.notificationlist.models.ServerHandShake;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FareEnquirySecond extends Fragment {

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.edFROM_NAME)
    AutoCompleteTextView edFROM_NAME;
    @InjectView(R.id.edTO_NAME)
    AutoCompleteTextView edTO_NAME;
    @InjectView(R.id.station_class_array)
    Spinner station_class_array;
    @InjectView(R.id.station_quota_array)
    Spinner station_quota_array;
    @InjectView(R.id.age_array)
    Spinner age_array;
    @InjectView(R.id.stationName)
    TextView stationName;

    @InjectView(R.id.concession)
    TextView concession;
    @InjectView(R.id.concessionArray)
    Spinner concessionArray;

    @InjectView(R.id.autoComplete)
    AutoCompleteTextView autoComplete;
    @InjectViews({R.id.stationName, R.id.search_frame, R.id.sourceDestinationContainer, R.id.dateContainer})
    List<View> viewList;

    View rootView;

    Context context;
    /**
     * Each names array is shown in a spinner and its codes array is read by position, so the two
     * arrays in a pair must have equal length and the same order.
     */
    String[] classNames, classCodes, quotaCodes, quotaNames, ageNames, ageCodes, concessionNames, concessionCodes;

    ArrayAdapter<String> stationClassAdapter;
    ArrayAdapter<String> stationQuotaAdapter;
    ArrayAdapter<String> ageAdapter;

    ArrayAdapter<String> concessionAdapter;


    /**
     * Arguments are attached only when not null; onCreateView then reads the query parameters and
     * train object from them.
     */
    public static Fragment newInstance(Bundle args) {
        FareEnquirySecond f = new FareEnquirySecond();
        if (args != null) f.setArguments(args);
        return f;
    }

    AppCompatActivity activity;
    SharedPreferences preferences;
    FindTrainResultTrainListObject trainListObject;
    /**
     * Set by restoreSearchFields and consumed by the next onPrepareOptionsMenu, so the mainList
     * item appears after one restore only.
     */
    boolean searchPending = false;
    FareEnquiryQueryParameters queryParameters;
    ServerHandShake handShake = null;

    /**
     * Hides the soft keyboard for the departing view; any failure, such as activity not yet set,
     * is printed and ignored.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means the host must be an AppCompatActivity, since onCreateView later sets the
        // toolbar as its support action bar.
        this.activity = (AppCompatActivity) activity;
        this.context = this.activity;
        preferences = this.activity.getSharedPreferences("shared_pref", Context.MODE_PRIVATE);
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu would not
        // be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The handshake is read again on every call, even when the cached rootView is reused, but
        // only the first inflation uses it.
        handShake = ServerHandShake.getMeFromPreferences(ServerHandShake.class);
        // The layout and its adapters are built once and kept in rootView, so returning to this
        // fragment keeps what the user typed.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fare_enquiry_second, null);
            ButterKnife.inject(this, rootView);
            Bundle bundle = getArguments();
            if (bundle != null) {
                queryParameters = (FareEnquiryQueryParameters) bundle.getSerializable("enquiryQueryParameters");
                trainListObject = (FindTrainResultTrainListObject) bundle.getSerializable("findTrainResultTrainListObject");
            }

            // Both arguments are needed because the class list is derived from the availability
            // classes of the chosen train; otherwise every class from resources is offered.
            if (queryParameters != null && trainListObject != null) {

                Pair<String[], String[]> classNamesAndCodes =
                        RailApiHelper.getClassNamesAndCodes(context, trainListObject.getTrainAvailabilityClasses());

                classNames = classNamesAndCodes.first;
                classCodes = classNamesAndCodes.second;
            } else {
                classNames = getResources().getStringArray(R.array.station_class_fare);
                classCodes = getResources().getStringArray(R.array.station_class_codes_fare);
            }
            Pair<String[], String[]> quotaNamesCodes = RailwayMode.getFareQuota();
            if (quotaNamesCodes != null) {
                quotaNames = quotaNamesCodes.first;
                quotaCodes = quotaNamesCodes.second;
            } else {
                quotaNames = getResources().getStringArray(R.array.station_quota_fare);
                quotaCodes = getResources().getStringArray(R.array.station_quota_codes_fare);
            }

            // The remote age list is used only when QuotaCheck parses to -1, and then it drops its
            // last two entries and hides the concession controls; in every other case the resource
            // arrays are used.
            Pair<String[], String[]> ageNamesCodes = RailwayMode.getClassNameAndCodes("AgeSelection", false);
            if (ageNamesCodes != null) {
                if (handShake != null && handShake.Response != null) {
                    if (Integer.parseInt(handShake.Response.QuotaCheck) == -1) {

                        ageNames = Arrays.copyOf(ageNamesCodes.first, ageNamesCodes.first.length - 2);
                        ageCodes = Arrays.copyOf(ageNamesCodes.second, ageNamesCodes.second.length - 2);
                        concessionArray.setVisibility(View.GONE);
                        concession.setVisibility(View.GONE);
                    } else {
                        ageNames = getResources().getStringArray(R.array.age_name_fare);
                        ageCodes = getResources().getStringArray(R.array.age_name_fare_codes);
                    }

                } else {
                    ageNames = getResources().getStringArray(R.array.age_name_fare);
                    ageCodes = getResources().getStringArray(R.array.age_name_fare_codes);
                }


            } else {
                ageNames = getResources().getStringArray(R.array.age_name_fare);
                ageCodes = getResources().getStringArray(R.array.age_name_fare_codes);
            }


            Pair<String[], String[]> concessionNamesCodes = RailwayMode.getClassNameAndCodes("FareConcession", false);
            if (concessionNamesCodes != null) {
                concessionNames = concessionNamesCodes.first;
                concessionCodes = concessionNamesCodes.second;
            } else {
                concessionNames = getResources().getStringArray(R.array.concession_fare);
                concessionCodes = getResources().getStringArray(R.array.concession_codes_fare);
            }


            stationClassAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, classNames);
            stationClassAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            stationQuotaAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, quotaNames);
            stationQuotaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


            ageAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, ageNames);
            ageAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

            concessionAdapter = new ArrayAdapter<>(context,
                    android.R.layout.simple_spinner_item, concessionNames);
            concessionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


            edFROM_NAME.setAdapter(new StationSuggestionAdapter2(context, edFROM_NAME));
            edTO_NAME.setAdapter(new StationSuggestionAdapter2(context, edTO_NAME));
            autoComplete.setAdapter(new TrainSuggestAdapter(context, autoComplete, stationName));

            station_class_array.setAdapter(stationClassAdapter);
            station_quota_array.setAdapter(stationQuotaAdapter);
            age_array.setAdapter(ageAdapter);
            concessionArray.setAdapter(concessionAdapter);
            // The station name, search frame, source and destination container and date container
            // are hidden every time the layout is first built.
            for (View view : viewList) {
                view.setVisibility(View.GONE);
            }
            rootView.findViewById(R.id.getFare).setOnClickListener(new FareEnquirySearchClickListener(this));
            rootView.findViewById(R.id.calc_clear_txt_Prise).setOnClickListener(new SpeechRecognizerClickListener(this));
            rootView.findViewById(R.id.swapStations).setOnClickListener(new SwapStationsClickListener(this));
            // A failure while refilling the fields is printed and swallowed so the screen still
            // opens.
            if (queryParameters != null) {
                try {
                    restoreSearchFields();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // A view can have only one parent, so the cached rootView is detached from its old
            // container before being returned again.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // Runs on every call, including reuse, so the toolbar and its title are set on the
        // activity whenever the view is shown.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_fare_enquiry);
        return rootView;

    }

    /**
     * Converts the date string with the current train object and copies its date, month, day and
     * year into the given parameters, overwriting any values already there.
     */
    final void populateDateParameters(String date, FareEnquiryQueryParameters parameters) {
        FindTrainParameters findTrainParameters = RailApiHelper.buildTrainDateParams(date, trainListObject);
        parameters.date = findTrainParameters.date;
        parameters.dateMonth = findTrainParameters.monthOfYear;
        parameters.dateDay = findTrainParameters.dayOfMonth;
        parameters.dateYear = findTrainParameters.year;
    }

    /**
     * Puts the saved train number and station codes back into the text fields, then selects the
     * class and quota whose code matches case-insensitively; with no match the spinner keeps its
     * current selection.
     */
    private void restoreSearchFields() {
        searchPending = true;
        autoComplete.setText(queryParameters.getTrainNumber());
        edFROM_NAME.setText(queryParameters.getSourceStationCode());
        edTO_NAME.setText(queryParameters.getDestinationStationCode());

        if (queryParameters.getTrainClass() != null) {
            for (int i = 0; i < classCodes.length; i++) {
                // For example a saved class "sl" matching classCodes[2] "SL" selects position 2,
                // which lines up because classNames and classCodes share positions.
                if (queryParameters.getTrainClass().equalsIgnoreCase(classCodes[i])) {
                    station_class_array.setSelection(i);
                    break;
                }
            }
        }
        if (queryParameters.getTrainQuota() != null) {
            for (int i = 0; i < quotaCodes.length; i++) {
                if (queryParameters.getTrainQuota().equalsIgnoreCase(quotaCodes[i])) {
                    station_quota_array.setSelection(i);
                    break;
                }
            }
        }

        // Asks the activity to rebuild the menu so onPrepareOptionsMenu sees searchPending set to
        // true.
        activity.supportInvalidateOptionsMenu();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        MenuItem menuItem = menu.findItem(R.id.mainList);
        if (menuItem != null) {
            // The flag is cleared here, so any later menu preparation hides mainList again.
            if (searchPending) {
                searchPending = false;
                menuItem.setVisible(true);
            } else menuItem.setVisible(false);
        }
    }

    /**
     * Checks fields in a fixed order and shows one toast for the first failure: empty train
     * number, empty source, empty destination, then identical stations; it returns true only when
     * all pass.
     */
    final boolean validateInputs() {
        if (autoComplete.getText().toString().isEmpty()) {
            showToast(getString(R.string.f_e_ac_train_no));
            return false;
        } else {
            // The keyboard is hidden only after the train number is present; when that check fails
            // it stays open.
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edTO_NAME.getWindowToken(), 0);
            String source = edFROM_NAME.getText().toString();
            String destination = edTO_NAME.getText().toString();
            if (source.equalsIgnoreCase("")) {
                showToast(getString(R.string.f_e_ac_s_station));
            } else if (destination.equalsIgnoreCase("")) {
                showToast(getString(R.string.f_e_ac_des_station));
            } else if (source.toLowerCase().equals(destination.toLowerCase())) {
                showToast(getString(R.string.f_e_ac_des_station_same));
            } else return true;
        }
        return false;
    }

    private void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Request code 1 is read as speech recognition results; any other code is ignored.
            case 1:

                if (resultCode == Activity.RESULT_OK && null != data) {

                    try {
                        ArrayList<String> text = data
                                .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        // Takes the first result and removes its spaces, so "12 34 5" becomes
                        // "12345"; an empty or missing list ends in the catch block and the field
                        // keeps its text.
                        autoComplete.setText(text.get(0).replace(" ", ""));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item selection
        switch (item.getItemId()) {


            // The up arrow and the cross item both close the whole activity, not just this
            // fragment.
            case android.R.id.home:
                activity.finish();
                return true;
            case R.id.cross:
                activity.finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds this screen's menu, which provides the cross item and may contain the mainList item
        // that onPrepareOptionsMenu shows or hides.
        inflater.inflate(R.menu.fare_cross_second, menu);
    }
}
