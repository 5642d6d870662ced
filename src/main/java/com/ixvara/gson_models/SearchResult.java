/*
 * Holds one trip's PNR and search details, and converts between nested reply objects and flat
 * string fields. serializeTime and serializeStatus flatten Time and StatusList into boardingTime,
 * ArrivalTime, bookingStatus, status and seatDetail. deserializeTime and deserializeStatus rebuild
 * the nested forms from those strings. The time getters substitute N/A for empty values, and clone
 * gives a shallow copy.
 */
package com.ixvara.gson_models;

import android.text.TextUtils;

import com.solvoza.notificationlist.models.FacebookModel;

import java.io.Serializable;

public class SearchResult extends FacebookModel implements Serializable, Cloneable
{
    public String Number;
    public String Date;
    public String TrainType;
    public String FromStation;
    public String ToStation;
    public String TravelDistance;
    public String Classs;

    public String ClassName;
    public long calendarEventId;
    public long lastRefreshed;

    public String Pnr;
    public String TrainName;
    public String BoardingName;
    public String DestinationName;
    public String ArrivalDate;
    public String BoardingDate;
    public ApiPnrResponseThree Time;
    public Integer Pantry;
    public ApiPnrBookingStatus[] StatusList;
    public String TotalFare;
    public Integer IsAuto;
    public String ChartPrepair;
    public String CoachPosition;
    public String status;
    public String seatDetail;
    public String bookingStatus;
    public String DeparturePlatform;
    public String ArrivalPlatform;
    public String DepartureHaltTime;
    public String ArrivalHaltTime;
    /**
     * Both times start as N/A and are overwritten by serializeTime only when Time is set.
     */
    public String ArrivalTime = "N/A";
    public String boardingTime = "N/A";
    public String isAutoTrackingFeatureOn;
    public long primaryKey;
    public boolean isPrevious;
    public boolean firstUpcomingTrip;
    public boolean firstPreviousTrip;

    public void serializeTime()
    {
        try
        {

            // With Time null the existing strings stay. With Time set, null source or destination
            // times are copied as null, which the getters later show as N/A.
            if (Time != null)
            {
                boardingTime = Time.SourceTime;
                ArrivalTime = Time.DestinationTime;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void deserializeTime()
    {
        try
        {
            // A new Time object replaces any previous one on each call.
            Time = new ApiPnrResponseThree();
            Time.SourceTime = boardingTime;
            Time.DestinationTime = ArrivalTime;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void serializeStatus()
    {
        try
        {
            if (StatusList != null)
            {
                // Each builder collects one line per kept StatusList entry, joined by newlines.
                StringBuilder bookingStatusTemp = new StringBuilder();
                StringBuilder statusTemp = new StringBuilder();
                StringBuilder seatDetailTemp = new StringBuilder();


                for (ApiPnrBookingStatus bookingStatus : StatusList)
                {
                    // An entry with an empty BookingStatus is skipped along with its Status and
                    // Detail. An entry with a BookingStatus but no Status adds nothing to status,
                    // so the three strings can end up with different line counts.
                    if (!TextUtils.isEmpty(bookingStatus.BookingStatus))
                    {
                        bookingStatusTemp.append(bookingStatus.BookingStatus).append("\n");

                        if (!TextUtils.isEmpty(bookingStatus.Status))
                            statusTemp.append(bookingStatus.Status).append("\n");

                        if (!TextUtils.isEmpty(bookingStatus.Detail))
                            seatDetailTemp.append(bookingStatus.Detail).append("\n");
                    }
                }

                // Drops the trailing newline; entries CNF and WL 5 give CNF, newline, WL 5, with
                // no break at the end.
                if (bookingStatusTemp.length() > 0)
                    bookingStatusTemp.setLength(bookingStatusTemp.length() - 1);

                if (statusTemp.length() > 0)
                    statusTemp.setLength(statusTemp.length() - 1);

                if (seatDetailTemp.length() > 0)
                    seatDetailTemp.setLength(seatDetailTemp.length() - 1);

                // Assigned only when StatusList is non-null; an array whose entries are all
                // skipped yields three empty strings.
                bookingStatus = bookingStatusTemp.toString();
                status = statusTemp.toString();
                seatDetail = seatDetailTemp.toString();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public void deserializeStatus()
    {
        try
        {
            String[] bookingStatusArray = null;
            String[] statusArray = null;
            String[] seatDetailArray = null;


            // A null or empty string leaves its array null, so that field is left unset on every
            // rebuilt entry.
            if(!TextUtils.isEmpty(bookingStatus))
                bookingStatusArray = bookingStatus.split("\n");

            if(!TextUtils.isEmpty(status))
                statusArray = status.split("\n");


            if(!TextUtils.isEmpty(seatDetail))
                seatDetailArray = seatDetail.split("\n");

            int bookingStatusLength;
            int statusLength;

            if (bookingStatusArray != null)
            {
                bookingStatusLength = bookingStatusArray.length;

                // A string made only of newlines splits into zero elements, which leaves
                // StatusList as it was. Otherwise the array gets one entry per booking status
                // line.
                if(bookingStatusLength > 0)
                    StatusList = new ApiPnrBookingStatus[bookingStatusLength];

                for(int i = 0; i < bookingStatusLength; i++)
                {
                    ApiPnrBookingStatus bookingStatusTemp = new ApiPnrBookingStatus();

                    bookingStatusTemp.BookingStatus = bookingStatusArray[i];


                    // Status and Detail are matched to booking lines by index, and shorter arrays
                    // leave the remaining entries unset. Two booking lines with one status line
                    // give the second entry a null Status.
                    if(statusArray != null)
                    {
                        statusLength = statusArray.length;

                        if(i < statusLength)
                        {
                            bookingStatusTemp.Status = statusArray[i];
                        }
                    }

                    if(seatDetailArray != null)
                    {
                        statusLength = seatDetailArray.length;

                        if(i < statusLength)
                        {
                            bookingStatusTemp.Detail = seatDetailArray[i];
                        }
                    }

                    StatusList[i] = bookingStatusTemp;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    public String getBoardingTime()
    {
        // Writes N/A back into the field, so this getter also changes the object's state.
        if (TextUtils.isEmpty(boardingTime))
            boardingTime = "N/A";

        return boardingTime;
    }

    public void setBoardingTime(String boardingTime)
    {
        this.boardingTime = boardingTime;
    }


    public String getArrivalTime()
    {
        // Same N/A write-back as getBoardingTime, applied to ArrivalTime.
        if (TextUtils.isEmpty(ArrivalTime))
            ArrivalTime = "N/A";

        return ArrivalTime;
    }

    public void setArrivalTime(String arrivalTime)
    {
        ArrivalTime = arrivalTime;
    }

    @Override
    public SearchResult clone() throws CloneNotSupportedException
    {
        return (SearchResult) super.clone();
    }
}
