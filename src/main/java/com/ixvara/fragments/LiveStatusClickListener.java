/*
 * Reacts to a tap on the live-status button of a row in the detailed train status list. When
 * online, it clears the booking fields of the previously selected segment and refreshes the
 * adapter. It then records the tapped row in the shared static dayIndex, builds a live train
 * request for that station and date, and runs the fragment's LiveStatusTask. When offline, it only
 * shows a toast.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.Toast;

import com.ixvara.adapter.LiveStatusDetailedAdapter;
import com.ixvara.gson_models.NtesFormLiveTrainPost;
import com.ixvara.indianrailways.R;
import com.ixvara.other.NetworkChecker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LiveStatusClickListener implements LiveStatusDetailedAdapter.OnItemClickListener {

    final LiveTrainStatusDetailed.DetailedStatusTask owner;

    LiveStatusClickListener(LiveTrainStatusDetailed.DetailedStatusTask task) {
        owner = task;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Taps on any other child view of the row are ignored.
        if (view.getId() == R.id.livestatus) {
            final NetworkChecker nc = new NetworkChecker(
                    owner.fragment.context);
            String message;
            // Connectivity is checked before any state changes, so an offline tap leaves the
            // previous selection and its data untouched.
            Boolean isInternetPresent = nc.isConnected();
            if (isInternetPresent) {
                // Clear the live status shown for the previously selected station
                try {
                    // Here dayIndex still holds the previous selection. If it is out of range, the
                    // first get throws and the catch skips the remaining clears.
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setBoardingTime(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setDestinationDate(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setFare(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setBerth(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setSeatNumber(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setTicketStatus(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setCoach(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setRemarks(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setBookingDate(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setBoardingPoint(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setBookingStatus(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setQuotaCode(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setMealPreference(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setTransactionId(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setTrainOperator(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setPlatform(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setCategory(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setNotes(null);
                    owner.fragment.statusData.getSegments().get(LiveTrainStatusDetailed.dayIndex).setDescription(null);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // The range runs from the old index with a count equal to the whole list, followed
                // by a full data set change, so every row redraws.
                owner.fragment.adapter.notifyItemRangeChanged(LiveTrainStatusDetailed.dayIndex, owner.fragment.statusData.getSegments().size());
                owner.fragment.adapter.notifyDataSetChanged();
                // The index is updated only after clearing, so the next tap clears this row.
                // Because it is static, every instance of the screen shares it.
                LiveTrainStatusDetailed.dayIndex = position;

                owner.fragment.trainPost = new NtesFormLiveTrainPost();
                // With tag FindTrainResult the number comes from Train. With any other non-null
                // tag trainNo stays unset, and with a null tag TrainNo is used.
                if (owner.fragment.searchTrains.Tag_From != null) {
                    if (owner.fragment.searchTrains.Tag_From.equals("FindTrainResult")) {
                        owner.fragment.trainPost.trainNo =
                                owner.fragment.searchTrains.Train;
                    }
                } else {
                    owner.fragment.trainPost.trainNo = owner.fragment.searchTrains.TrainNo;

                }
                // The station sent is the boarding name of the newly tapped segment.
                owner.fragment.trainPost.jStation = owner.fragment.statusData.getSegments().get(position).getBoardingName();
                owner.fragment.trainPost.jDate = owner.fragment.searchTrains.Date;

                try {
                    // The date must be day, English short month name, then year. On a
                    // ParseException jDateDay stays unset, but the request is still sent.
                    Date date = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).parse(owner.fragment.searchTrains.Date);
                    SimpleDateFormat format = new SimpleDateFormat("EE", Locale.ENGLISH);
                    owner.fragment.trainPost.jDateDay = format.format(date);
                } catch (ParseException e) {

                }

                // LiveStatusTask is an inner class of the fragment, hence the new qualified by the
                // fragment instance.
                owner.fragment.new LiveStatusTask().execute(owner.fragment.trainPost);
            } else {
                message = owner.fragment.getString(R.string.internet_message);

                Toast.makeText(owner.fragment.context, message,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
