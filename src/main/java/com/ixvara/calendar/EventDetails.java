/*
 * Builds a calendar title and description from a SearchResult for CalendarHelper.insertEvent.
 * fromSearchResult returns null when building throws, for example when result is null or a time
 * getter returns null.
 */
package com.ixvara.calendar;

import com.ixvara.gson_models.SearchResult;

public class EventDetails {
    public String title;
    public String description;

    public static EventDetails fromSearchResult(SearchResult result) {
        EventDetails details = null;
        try {
            details = new EventDetails();
            // With boarding A, destination B and PNR 123 the title is "Train from A - B — PNR
            // 123"; a null field prints as "null".
            details.title = "Train from " + result.BoardingName + " - " +
                    result.DestinationName +
                    " \u2014 PNR " + result.Pnr;
            details.description = "Hello," +
                    "\nYour itinerary details are attached. " +
                    "\n" + result.Number + " " + result.TrainName +
                    "\nTrain leaving at " + result.BoardingDate + " " + result.getBoardingTime().replace("N/A", "") +
                    " from " + result.BoardingName +
                    "\nArriving on " + result.ArrivalDate + " " + result.getArrivalTime().replace("N/A", "") +
                    " at " + result.DestinationName +
                    "\n\nCreated by Railway Android App https://links.example/android-app" +
                    "\nAlso available on iOS https://links.example/ios-app";
        } catch (Exception e) {
            e.printStackTrace();
            details = null;
        }
        return details;
    }
}
