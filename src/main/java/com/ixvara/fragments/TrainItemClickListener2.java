/*
 * Routes clicks on a train result row by view id. The fare, availability, row container, route and
 * live status views each call one FindTrainResult method. Any other view is treated as a class
 * label: its text is matched against the train's class codes. On a match, a
 * SeatAvailabilityParameters object is filled from the row and the current search, its journey
 * date is adjusted, and the Availability fragment opens with the parameters and the row in a
 * Bundle.
 */
package com.ixvara.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixvara.adapter.FindTrainResultAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FindTrainResultTrainListObject;
import com.ixvara.models.SeatAvailabilityParameters;

import java.util.Arrays;

class TrainItemClickListener2 implements FindTrainResultAdapter.OnTrainClickListener { 
final FindTrainResult result;

TrainItemClickListener2(FindTrainResult findTrainResult) {
    result = findTrainResult;
}

@Override
public void onTrainClick(View view, FindTrainResultTrainListObject i) {
        int id = view.getId();
        if(id == R.id.getFare)
        {
            result.showFare(i);
        }//end Fare
        else if(id == R.id.getAvailability)
        {
                result.checkSeatAvailability(i);
            
        }//end else if
        else if(id == R.id.container)
        {
            result.showOptionsDialog(i);
        }//end container
        else if(id == R.id.getRoute) {
            result.openRoute(i);
        }
        else if(id == R.id.liveStatus) {
            result.openTrainStatus(i);
        }
        else
        {

        
        try
        {
            // This branch expects the clicked view to be a TextView whose text is a class code;
            // any other view throws ClassCastException, which the catch prints.
            String object = ((TextView)view).getText().toString();
        // The returned arrays are read by one shared index, so a single index picks both a class's
        // display name and its code.
        android.support.v4.util.Pair<String[], String[]> result1 = RailApiHelper.getClassNamesAndCodes(result.context, i.getTrainAvailabilityClasses());
            String[] names = result1.first;
            String[] codes = result1.second;
            int index = Arrays.asList(codes).indexOf(object);
            // When the text is not one of the codes (index -1), the click opens nothing.
            if(index != -1)
            {
                Bundle bundle = new Bundle();
                SeatAvailabilityParameters availabilityParameters = new SeatAvailabilityParameters();
                availabilityParameters.station_quota = "GN";
                availabilityParameters.travelQuotaName = "GENERAL";
                availabilityParameters.trainName = i.trainName;
                availabilityParameters.trainNumber = i.trainNumber;
                availabilityParameters.station_class = codes[index];
                availabilityParameters.travelClassName = names[index];
                availabilityParameters.date = result.searchParameters.date;
                availabilityParameters.monthOfYear = result.searchParameters.monthOfYear;
                availabilityParameters.dayOfMonth = result.searchParameters.dayOfMonth;
                availabilityParameters.year = result.searchParameters.year;
                availabilityParameters.sourceStationCode = i.sourceStationCode;
                availabilityParameters.destinationStationCode = i.destinationStationCode;
                availabilityParameters.sourceStation = result.searchParameters.sourceStation;
                availabilityParameters.destinationStation = result.searchParameters.destinationStation;
                availabilityParameters.choosedSeatClass = codes[index];
                availabilityParameters.runsOn = i.runsOn;
                // When the row carries trainAvailableClasses, the request class is overwritten
                // with "ZZ", while choosedSeatClass keeps the code that was clicked.
                if(!TextUtils.isEmpty(i.trainAvailableClasses))
                {
                    availabilityParameters.station_class="ZZ";
                }//end if
                // Without a search day or date, applyJourneyDate gets null. With them, it is
                // called only when isRunningOn reports that the train doesn't run on that date, so
                // a date the train runs on is left as it is.
                if(availabilityParameters.dayOfMonth == null || availabilityParameters.date == null)
                {
                    ChooseSeatAvailabilityClasses.applyJourneyDate(null, availabilityParameters, i);
                }
                else
                {
                    if(!RailApiHelper.isRunningOn(availabilityParameters.date, i))
                    {
                        ChooseSeatAvailabilityClasses.applyJourneyDate(availabilityParameters.date, availabilityParameters, i);
                        
                    }//end if
                }//end else
                // The parameters and the row go into the Bundle under fixed keys, and the Bundle
                // is passed to Availability.newInstance.
                bundle.putSerializable("seatAvailabilityParameters", availabilityParameters);
                bundle.putSerializable("findTrainResultTrainListObject", i);
                    Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(result.activity, Availability.newInstance(bundle),true);
            }//end if
            
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        }//end else
    }//end onTrainClick

}
