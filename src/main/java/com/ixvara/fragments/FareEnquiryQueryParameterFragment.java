/*
 * Adds only a factory to Availability; everything else is inherited, and the screen is configured
 * solely through the argument bundle built here.
 */
package com.ixvara.fragments;

import android.os.Bundle;

import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.SeatAvailabilityParameters;

/**
 * The seat availability screen opened from a fare result: the fare query's train, stations,
 * class, quota and date become the availability parameters. The "FareEnquiryResultActivity"
 * argument hides Availability's own fare button.
 */
public class FareEnquiryQueryParameterFragment extends Availability {

    public static FareEnquiryQueryParameterFragment newInstance(FareEnquiryQueryParameters queryParameters) {
        SeatAvailabilityParameters seatParameters = new SeatAvailabilityParameters();
        seatParameters.trainNumber = queryParameters.trainNumber;
        seatParameters.sourceStationCode = queryParameters.sourceStationCode;
        seatParameters.sourceStation = queryParameters.sourceStationName;
        seatParameters.destinationStationCode = queryParameters.destinationStationCode;
        seatParameters.destinationStation = queryParameters.destinationStationName;
        // The single trainClass code fills both station_class and choosedSeatClass, so the two
        // fields always start equal.
        seatParameters.station_class = queryParameters.trainClass;
        seatParameters.choosedSeatClass = queryParameters.trainClass;
        seatParameters.travelClassName = queryParameters.trainClassName;
        seatParameters.station_quota = queryParameters.trainQuota;
        seatParameters.travelQuotaName = queryParameters.trainQuotaName;
        // The date travels both whole and as separate day, month and year parts, each copied
        // unchanged from the query.
        seatParameters.date = queryParameters.date;
        seatParameters.dayOfMonth = queryParameters.dateDay;
        seatParameters.monthOfYear = queryParameters.dateMonth;
        seatParameters.year = queryParameters.dateYear;
        seatParameters.runsOn = queryParameters.runsOn;
        Bundle bundle = new Bundle();
        bundle.putSerializable("seatAvailabilityParameters", seatParameters);
        // The value simply repeats the key name.
        bundle.putString("FareEnquiryResultActivity", "FareEnquiryResultActivity");
        FareEnquiryQueryParameterFragment fragment = new FareEnquiryQueryParameterFragment();
        // Arguments are set in the factory, before the fragment is attached, because Android
        // refuses setArguments once the fragment's state has been saved.
        fragment.setArguments(bundle);
        return fragment;
    }
}
