/*
 * Lets the user pick a travel class and a quota for a train chosen earlier, then returns the
 * choice to the calling activity. onAttach keeps the host activity. onCreateView inflates the
 * layout once, reads the train and search parameters from the arguments, and fills two spinners
 * from parallel name and code arrays. Clicking the fare button builds SeatAvailabilityParameters
 * from the selections and fixes the journey date through applyJourneyDate and RailApiHelper. It
 * then finishes the activity with that result. Spinner positions index straight into the code
 * arrays, so each adapter must be built from the matching names array.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.InjectViews;
import butterknife.OnClick;

import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.models.FindTrainResultTrainListObject;
import com.ixvara.models.RailwayMode;
import com.ixvara.models.SeatAvailabilityParameters;

import java.util.List;

public class ChooseSeatAvailabilityClasses extends Fragment {

    @InjectView(R.id.station_class_array)
    Spinner station_class_array;
    @InjectView(R.id.station_quota_array)
    Spinner station_quota_array;
    FindTrainParameters findTrainParameters;
    FindTrainResultTrainListObject findTrainResult;
    @InjectView(R.id.getFare)
    Button getFare;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    AppCompatActivity activity;
    /**
     * Cached inflated view, kept across onCreateView calls so the same layout and its spinner
     * selections are reused rather than inflated again.
     */
    View rootView;
    /**
     * Parallel arrays: classNames[i] is shown in the class spinner and classCodes[i] is the code
     * stored for it.
     */
    String[] classNames, classCodes;
    ArrayAdapter<String> adapter;

    /**
     * Arguments are set only when a bundle is passed; with null there are no arguments and
     * onCreateView loads no train.
     */
    public static Fragment newInstance(Bundle bundle) {
        ChooseSeatAvailabilityClasses fragment = new ChooseSeatAvailabilityClasses();
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @InjectViews({R.id.age, R.id.age_array, R.id.concession,
            R.id.concessionArray, R.id.stationName, R.id.search_frame,
            R.id.sourceDestinationContainer, R.id.dateContainer})
    List<View> viewList;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard as the view goes away; any exception here, including a null
        // activity, is only printed.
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
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast assumes the host is an AppCompatActivity; any other host throws
        // ClassCastException here.
        this.activity = (AppCompatActivity) context;
        setHasOptionsMenu(true);


    }

    private String[] quotaNames;
    private String[] quotaCodes;
    private ArrayAdapter<String> quotaAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated only the first time. On later calls the cached view is detached from its old
        // parent below, because a view can have just one parent and the fragment manager attaches
        // it again.
        if (rootView == null) {
            rootView = inflater.inflate(
                    R.layout.choose_seat_availability_classes_fragment, null);

            ButterKnife.inject(this, rootView);

            Bundle bundle = getArguments();
            if (bundle != null) {
                findTrainResult = (FindTrainResultTrainListObject) bundle
                        .getSerializable("findTrainResultTrainListObject");
                findTrainParameters = (FindTrainParameters) bundle
                        .getSerializable("findTrainParameters");


            }

            if (findTrainResult != null) {
                // Names and codes come back as one Pair so their order lines up for the class
                // spinner.
                Pair<String[], String[]> results = RailApiHelper.getClassNamesAndCodes(this.activity, findTrainResult.getTrainAvailabilityClasses());
                classNames = results.first;
                classCodes = results.second;

                // Quota lists come from RailwayMode when it returns a Pair, otherwise from the
                // station_quota and station_quota_codes string arrays.
                Pair<String[], String[]> quota = RailwayMode.getClassNameAndCodes("Quota", false);
                if (quota != null) {
                    this.quotaCodes = quota.second;
                    quotaNames = quota.first;
                } else {
                    quotaCodes = getResources().getStringArray(R.array.station_quota_codes);
                    quotaNames = getResources().getStringArray(R.array.station_quota);
                }

                adapter = new ArrayAdapter<String>(activity,
                        android.R.layout.simple_spinner_item, classNames);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

                quotaAdapter = new ArrayAdapter<String>(activity,
                        android.R.layout.simple_spinner_item, quotaNames);
                quotaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);


                station_class_array.setAdapter(adapter);
                station_quota_array.setAdapter(quotaAdapter);

                // Hides the eight views collected in viewList, leaving the spinners and the button
                // in view.
                for (View view : viewList) {
                    view.setVisibility(View.GONE);
                }
            }
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // The class picker is hidden when the search class is not "ZZ" and the train has no
        // available-classes text. A null parameter or result lands in the catch and leaves the
        // picker shown.
        try {
            if (!findTrainParameters.getStation_class().trim().equals("ZZ") && TextUtils.isEmpty(findTrainResult.trainAvailableClasses)) {
                rootView.findViewById(R.id.station_class).setVisibility(View.GONE);
                station_class_array.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        getFare.setText(getString(R.string.search_string));

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(getString(R.string.seat_availability));
        return rootView;
    }

    @OnClick(R.id.getFare)
    public void onViewsClicked(View view) {
        switch (view.getId()) {
            case R.id.getFare:
                Bundle bundle = new Bundle();
                // A hidden class spinner leaves the class already in findTrainParameters.
                // Otherwise the selected position indexes classCodes, e.g. position 2 stores
                // classCodes[2].
                if (station_class_array.getVisibility() == View.VISIBLE) {
                    findTrainParameters.setChoosedSeatClass(classCodes[station_class_array.getSelectedItemPosition()]);
                }


                SeatAvailabilityParameters params = new SeatAvailabilityParameters();
                // One quota position reads both arrays, so the stored code and its display name
                // match.
                params.station_quota = quotaCodes[station_quota_array.getSelectedItemPosition()];
                params.travelQuotaName = quotaNames[station_quota_array.getSelectedItemPosition()];

                FindTrainResult.copyParameters(params, findTrainParameters, findTrainResult);

                // Runs after copyParameters, so the literal "ZZ" replaces any class copied in
                // whenever the train has available-classes text.
                if (!TextUtils.isEmpty(findTrainResult.trainAvailableClasses)) {
                    params.station_class = "ZZ";
                }

                // With no day or no date, a date is built from a null date. With a full date, it
                // is rebuilt only when RailApiHelper says the train does not run on it.
                if (params.dayOfMonth == null || params.date == null) {
                    applyJourneyDate(null, params, findTrainResult);
                } else {
                    if (!RailApiHelper.isRunningOn(params.date, findTrainResult)) {
                        applyJourneyDate(params.date, params, findTrainResult);
                    }
                }

                bundle.putSerializable("seatAvailabilityParameters", params);
                bundle.putSerializable("findTrainResultTrainListObject", findTrainResult);

                // The result travels in an Intent extra named bundle, holding the parameters and
                // the train object, and the host activity is then closed.
                Intent intent = new Intent();
                intent.putExtra("bundle", bundle);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
        }
    }

    /**
     * Asks RailApiHelper for a FindTrainParameters built from the given date (or null) and the
     * train. Only its date, month, day and year are copied into params; other fields of params are
     * left as they were.
     */
    public static void applyJourneyDate(String date, SeatAvailabilityParameters params,
                                        FindTrainResultTrainListObject selectedtrainObject) {
        FindTrainParameters findTrainParam = RailApiHelper.buildTrainDateParams(date, selectedtrainObject);
        params.date = findTrainParam.date;
        params.monthOfYear = findTrainParam.monthOfYear;
        params.dayOfMonth = findTrainParam.dayOfMonth;
        params.year = findTrainParam.year;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        // The cross item and the home arrow both close the host activity; other items fall through
        // to the default handling.
        switch (item.getItemId()) {
            case R.id.cross:
                activity.finish();
                break;
            case android.R.id.home:
                activity.finish();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Adds the fare_cross_second menu, whose cross item is handled above; this callback runs
        // because onAttach called setHasOptionsMenu.
        inflater.inflate(R.menu.fare_cross_second, menu);
    }
}
