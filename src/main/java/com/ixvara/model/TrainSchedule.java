/*
 * Holds one train leg or ticket: train, stations, dates and times, seat, fare, status and booking
 * fields, all plain strings read and written through accessors or directly. The only computed
 * value is the duration: getDuration fills an empty duration from departureTime and arrivalTime
 * and keeps the result, so later calls return the stored text. accentColor gives each instance an
 * opaque black color value.
 */
package com.ixvara.model;

import android.graphics.Color;
import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TrainSchedule implements Serializable {

    public String trainNumber;
    public String boardingName;
    public String departureDate;
    public String arrivalDate;
    public String trainOperator;
    public String trainName;
    public String destinationName;
    public String boardingTime;
    public String arrivalTime;
    public String seatNumber;

    public String seatClass;
    public String quota;
    public String pnr;
    public String fare;
    /**
     * Trip length in whole minutes as text, for example "465"; when null or empty, getDuration
     * fills it.
     */
    public String duration;

    public String destinationDate;

    public String bookingDate;

    public String boardingPoint;
    public String coach;
    public String berth;

    public String bookingStatus;

    public String ticketStatus;

    public String platform;

    public String category;

    public String quotaCode;

    public String ageGroup;
    public String remarks;
    public String status;
    public String mealPreference;
    public String transactionId;

    public String notes;

    public String getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(String arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    /**
     * Starts null and changes only through setDescription or direct assignment.
     */
    public String description = null;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getSeatClass() {
        return seatClass;
    }

    public void setSeatClass(String seatClass) {
        this.seatClass = seatClass;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    public void setAgeGroup(String ageGroup) {
        this.ageGroup = ageGroup;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public String getDestinationDate() {
        return destinationDate;
    }

    public void setDestinationDate(String destinationDate) {
        this.destinationDate = destinationDate;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public String getBoardingTime() {
        return boardingTime;
    }

    public void setBoardingTime(String boardingTime) {
        this.boardingTime = boardingTime;
    }

    public String getFare() {
        return fare;
    }

    public void setFare(String fare) {
        this.fare = fare;
    }

    public String getBerth() {
        return berth;
    }

    public void setBerth(String berth) {
        this.berth = berth;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public String getTicketStatus() {
        return ticketStatus;
    }

    public void setTicketStatus(String ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getCoach() {
        return coach;
    }

    public void setCoach(String coach) {
        this.coach = coach;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBoardingPoint() {
        return boardingPoint;
    }

    public void setBoardingPoint(String boardingPoint) {
        this.boardingPoint = boardingPoint;
    }

    public String getQuotaCode() {
        return quotaCode;
    }

    public void setQuotaCode(String quotaCode) {
        this.quotaCode = quotaCode;
    }

    public String getMealPreference() {
        return mealPreference;
    }

    public void setMealPreference(String mealPreference) {
        this.mealPreference = mealPreference;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTrainOperator() {
        return trainOperator;
    }

    public void setTrainOperator(String trainOperator) {
        this.trainOperator = trainOperator;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    /**
     * departureDate can be set but has no getter; read the public field directly.
     */
    public void setDepartureDate(String departureDate) {
        this.departureDate = departureDate;
    }

    /**
     * Returns the raw field; getDuration uses this value, not departureDate.
     */
    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    /**
     * Returns the stored duration when it is non-empty; otherwise derives the minutes between
     * departure and arrival, stores them in duration and returns them. It never returns null: when
     * either time is missing or fails to parse, the result is an empty string and the next call
     * tries again.
     */
    public String getDuration() {
        try {
            // TextUtils.isEmpty treats null and "" alike, so both start the computation.
            if (TextUtils.isEmpty(duration)) {
                String departureTime = getDepartureTime();
                String arrivalTime = getArrivalTime();
// Duration calculation in minutes
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
                // Both times must use the same separator: if either contains a dot, the pattern
                // becomes HH.mm for both, so "22:30" with "06.15" fails to parse and gives an
                // empty duration.
                if (!TextUtils.isEmpty(departureTime) && departureTime.contains("."))
                    simpleDateFormat = new SimpleDateFormat("HH.mm", Locale.ENGLISH);
                if (!TextUtils.isEmpty(arrivalTime) && arrivalTime.contains("."))
                    simpleDateFormat = new SimpleDateFormat("HH.mm", Locale.ENGLISH);
                try {
                    // A null time makes parse throw, which the inner catch handles, leaving
                    // duration unchanged.
                    Date date1 = simpleDateFormat.parse(departureTime);
                    Date date2 = simpleDateFormat.parse(arrivalTime);
                    // Both times are parsed onto the same day, so the difference is arrival minus
                    // departure in minutes.
                    long mins = TimeUnit.MILLISECONDS.toMinutes(date2.getTime() - date1.getTime());
                    // Adds 1440 for an overnight leg: 22:30 to 06:15 gives 375 − 1350 = −975, plus
                    // 1440 = 465.
                    if (mins < 0) mins += TimeUnit.DAYS.toMinutes(1);
                    // Because the result is stored, later edits to either time do not change the
                    // duration until setDuration clears or replaces it.
                    duration = "" + mins;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Turns null into an empty string so callers always get text.
        if (TextUtils.isEmpty(duration)) duration = "";
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Declared after its accessors; it holds the departure time as HH:mm or HH.mm text that
     * getDuration parses.
     */
    public String departureTime;

    /**
     * Sets nothing; fields start null and accentColor black.
     */
    public TrainSchedule() {

    }

    /**
     * Color.parseColor turns "#000000" into opaque black, 0xFF000000, computed for each new
     * instance.
     */
    public int accentColor = Color.parseColor("#000000");

    public String getBoardingName() {
        return boardingName;
    }

    public void setBoardingName(String boardingName) {
        this.boardingName = boardingName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getPnr() {
        return pnr;
    }

    public void setPnr(String pnr) {
        this.pnr = pnr;
    }

}
