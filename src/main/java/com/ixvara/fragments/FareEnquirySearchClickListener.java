/*
 * Links the fare form's button to the result screen. Once validateInputs passes, it reads the
 * train, the two station fields and four spinner selections off the FareEnquirySecond fragment
 * into a fresh FareEnquiryQueryParameters. It copies the date and running data from the fragment's
 * queryParameters when they are present. It then pushes a FareEnquiryResult carrying the query
 * under "enquiryQueryParameters" through the main activity's showFragment.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.view.View;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FindTrainParameters;

/**
 * "Get fare": after the form's checks, builds the fare query from the train, the two stations
 * and the selected class, quota, age and concession, and opens its result. The journey date is
 * the one the form was opened with; without one it is the train's next running day.
 */
class FareEnquirySearchClickListener implements View.OnClickListener {
    final FareEnquirySecond fragment;

    FareEnquirySearchClickListener(FareEnquirySecond fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.validateInputs()) {
            // An invalid form stops here, before any field is read or any screen is opened.
            return;
        }
        FareEnquiryQueryParameters parameters = new FareEnquiryQueryParameters();
        parameters.setTrainNumber(RailApiHelper.getFirstWord(fragment.autoComplete.getText().toString()));

        FindTrainParameters stations = new FindTrainParameters();
        // resolveStations fills the stations object in place from the two field texts; its codes
        // and names are then read back one by one.
        RailApiHelper.resolveStations(fragment.edFROM_NAME.getText().toString(), fragment.edTO_NAME.getText().toString(), stations);
        parameters.setSourceStationCode(stations.getSourceStationCode());
        parameters.sourceStationName = stations.getSourceStation();
        parameters.setDestinationStationCode(stations.getDestinationStationCode());
        parameters.destinationStationName = stations.getDestinationStation();

        // Each spinner position indexes a pair of parallel arrays, a code and a display name, so
        // both arrays of a pair must follow the spinner's entry order; position 2, for example,
        // takes classCodes[2] and classNames[2].
        int classIndex = fragment.station_class_array.getSelectedItemPosition();
        parameters.setTrainClass(fragment.classCodes[classIndex]);
        parameters.trainClassName = fragment.classNames[classIndex];
        int quotaIndex = fragment.station_quota_array.getSelectedItemPosition();
        parameters.setTrainQuota(fragment.quotaCodes[quotaIndex]);
        parameters.trainQuotaName = fragment.quotaNames[quotaIndex];
        int ageIndex = fragment.age_array.getSelectedItemPosition();
        parameters.setAge(fragment.ageCodes[ageIndex]);
        parameters.ageName = fragment.ageNames[ageIndex];
        int concessionIndex = fragment.concessionArray.getSelectedItemPosition();
        parameters.setConcession(fragment.concessionCodes[concessionIndex]);
        parameters.concessionName = fragment.concessionNames[concessionIndex];

        FareEnquiryQueryParameters given = fragment.queryParameters;
        // The date is copied only when the given query has a day; without one,
        // populateDateParameters fills the date and receives null as its first argument.
        if (given != null && given.getDateDay() != null) {
            parameters.date = given.date;
            parameters.setDateDay(given.getDateDay());
            parameters.setDateMonth(given.getDateMonth());
            parameters.setDateYear(given.getDateYear());
        } else {
            fragment.populateDateParameters(null, parameters);
        }
        // Running days and the train-list object are copied whenever a query was given, even when
        // its date was not.
        if (given != null) {
            parameters.runsOn = given.runsOn;
            parameters.findTrainResultTrainListObject = given.findTrainResultTrainListObject;
        }

        Bundle args = new Bundle();
        args.putSerializable("enquiryQueryParameters", parameters);
        FareEnquiryResult fareEnquiryResult = new FareEnquiryResult();
        fareEnquiryResult.setArguments(args);
        Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(fragment.activity, fareEnquiryResult, true);
    }
}
