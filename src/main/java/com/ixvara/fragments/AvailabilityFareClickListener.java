/*
 * Starts a fare enquiry from the availability screen's current seat selection. It copies train,
 * stations, date, class and quota from the Availability fragment's seatParameters into
 * FareEnquiryQueryParameters. When no travel preferences are saved, it opens
 * Train_Rail_Fare_Enquiry_ResultsActivity so the traveller details can be asked for. Otherwise it
 * fills age and concession from the saved preferences and shows FareEnquiryResult directly in the
 * main activity.
 */
package com.ixvara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.Train_Rail_Fare_Enquiry_ResultsActivity;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FareEnquiryQueryParameters;

class AvailabilityFareClickListener implements View.OnClickListener {
    final Availability availability;

    AvailabilityFareClickListener(Availability availability) {
        this.availability = availability;
    }

    @Override
    public void onClick(View v) {
        try {
            String TrainClass;
            // When station_class is "ZZ" the class from choosedSeatClass is sent instead; any
            // other station class is passed on unchanged.
            if (this.availability.seatParameters.station_class.equals("ZZ")) {
                TrainClass = this.availability.seatParameters.choosedSeatClass;
            } else {
                TrainClass = this.availability.seatParameters.station_class;
            }
            FareEnquiryQueryParameters parameters = new FareEnquiryQueryParameters();
            parameters.setTrainNumber(this.availability.seatParameters.trainNumber);
            parameters.setSourceStationCode(this.availability.seatParameters.sourceStationCode);
            parameters.setDestinationStationCode(this.availability.seatParameters.destinationStationCode);
            parameters.setTrainClass(TrainClass);
            String TrainQuota = this.availability.seatParameters.station_quota;
            // Only "GN", "CK" and "PT" pass through as they are; a null quota or any other value,
            // for example "LD", is sent as "GN".
            if (TrainQuota == null || !(TrainQuota.equals("GN") || TrainQuota.equals("CK") || TrainQuota.equals("PT"))) {
                parameters.setTrainQuota("GN");
            } else {
                TrainQuota = this.availability.seatParameters.station_quota;
                parameters.setTrainQuota(TrainQuota);
            }
            parameters.setDateYear(this.availability.seatParameters.year);
            parameters.setDateDay(this.availability.seatParameters.dayOfMonth);
            parameters.setDateMonth(this.availability.seatParameters.monthOfYear);
            parameters.runsOn = this.availability.seatParameters.runsOn;
            String[] preferences = RailApiHelper.getTravelPreferences(this.availability.context);
            Bundle args;
            // With no saved preferences the fare screen opens in FareEnquirySecond mode and also
            // receives the train result; the early return skips the age and concession steps.
            if (preferences == null) {
                args = new Bundle();
                args.putSerializable("enquiryQueryParameters", parameters);
                args.putSerializable("findTrainResultTrainListObject", this.availability.trainResult);
                args.putInt("fragmentsNames", Train_Rail_Fare_Enquiry_ResultsActivity.FragmentKind.FareEnquirySecond.ordinal());
                Intent intent = new Intent(this.availability.context, Train_Rail_Fare_Enquiry_ResultsActivity.class);
                intent.putExtra("bundle", args);
                this.availability.startActivity(intent);
                return;
            }
            // The preferences array is read as age at index 0 and concession at index 1.
            parameters.setAge(preferences[0]);
            parameters.setConcession(preferences[1]);
            FareEnquiryResult fareEnquiryResult = new FareEnquiryResult();
            args = new Bundle();
            args.putSerializable("enquiryQueryParameters", parameters);
            fareEnquiryResult.setArguments(args);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(this.availability.activity, fareEnquiryResult, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
