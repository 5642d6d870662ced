/*
 * Copies seat availability from a per-train reply onto a train's class list. fillData walks the
 * train's ClassList. For each entry it asks getMatchingObject for the TrainSeat item whose Class
 * equals that entry's TrainAvailableClasses, then writes that item's Seat into Availability.
 */
package com.ixvara.gson_models;

import com.ixvara.models.FindTrainResultTrainListObject;

import java.util.List;

public class FareSeatAvailbilityContent
{
    public String TrainNumber;
    public List<FareAvailbilitySeaet> TrainSeat;

    public void fillData(FindTrainResultTrainListObject findTrainTrainListObject)
    {
        try
        {
            // Nothing changes when either list is missing, and entries without a match keep their
            // existing Availability.
            if(TrainSeat!=null && findTrainTrainListObject.ClassList!=null)
            {
                for (ApiFareResponseThree fareAvailble : findTrainTrainListObject.ClassList)
                {
                    FareAvailbilitySeaet responseThree = getMatchingObject(fareAvailble);
                    if (responseThree != null)
                    {
                        fareAvailble.Availability = responseThree.Seat;
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private FareAvailbilitySeaet getMatchingObject(ApiFareResponseThree rateContentObject)
    {
        try
        {
            // The first match is returned, so any later item with the same Class is ignored.
            for (FareAvailbilitySeaet object : TrainSeat)
            {
                if (object.Class.equals(rateContentObject.TrainAvailableClasses))
                {
                    return object;
                }
            }
            return null;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
