/*
 * Holds one train found by a search, persisted as a child of its FindTrainParameters row, plus
 * fare and seat data per class. Per-class fares live in memory as ClassList and are kept in the
 * FareWithClasses column as JSON, so parseFromString must run after loading and
 * serializeFareWithClasses before saving for them to survive. getAvailabilityData starts a thread
 * that posts a seat availability request built from the train, the search date and the recognised
 * classes, writes the answers into the ClassList entries and then calls the stored callback.
 * insertFeedsInBulk saves search results in batched transactions.
 */
package com.ixvara.models;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.OkHttpClient;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixvara.adapter.FindTrainResultAdapter;
import com.ixvara.gson_models.ApiFareResponseThree;
import com.ixvara.gson_models.ApiSeatAvailabilityListRequest;
import com.ixvara.gson_models.SealAvailListResponse;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.ActiveAndroid;
import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;
import com.solvoza.notificationlist.Apis.Api;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@Table(name = "SearchedTrainsWithDetails")
public class FindTrainResultTrainListObject extends Model implements Serializable, Cloneable {

    /**
     * Group name making the parent link plus TrainNumber one combined unique key.
     */
    private final String group1 = "group1";
    @Column(name = "IsPassengerTrain")
    public boolean isPassengerTrain;
    @Column(name = "TrainAvailabilityClasses")
    public String trainAvailableClasses;
    /**
     * Transient and not a column, so it is neither serialized nor stored; it is only set by
     * getAvailabilityData.
     */
    public transient FindTrainResultAdapter.ActionCallback seatAvailabilityUpdate;
    /**
     * Link to the owning search; the pair with TrainNumber is unique, so one search holds each
     * train number once.
     */
    @Column(name = "SearchTrains", onDelete = Column.ForeignKeyAction.CASCADE,
            onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public FindTrainParameters findTrainParameters;
    @Column(name = "TrainName")
    public String trainName;
    @Column(name = "TrainNumber", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainNumber;
    @Column(name = "TrainType")
    public String TrainType;
    @Column(name = "TrainTravelTime")
    public String traveTime;
    @Column(name = "TrainSourceStationCode")
    public String sourceStationCode;
    @Column(name = "TrainDestinationStationCode")
    public String destinationStationCode;
    @Column(name = "TrainRunsOn")
    public String runsOn;
    @Column(name = "TrainSource")
    public String from;
    @Column(name = "TrainDepartureTime")
    public String departureTime;
    @Column(name = "TrainDestination")
    public String to;
    @Column(name = "TrainArrivalTime")
    public String arrivalTime;
    /**
     * JSON text of ClassList, the only form in which per-class fares and availability are stored.
     */
    @Column(name = "FareWithClasses")
    public String FareWithClasses;
    @Column(name = "ErailFare")
    public String erailFare;
    @Column(name = "Speed")
    public String Speed;
    @Column(name = "Distance")
    public String Distance;
    @Column(name = "Pantry")
    public Integer Pantry;
    /**
     * In-memory only; filled from FareWithClasses by parseFromString and holds availability
     * written by the background request.
     */
    public List<ApiFareResponseThree> ClassList;
    public String specialInfo;
    @Column(name = "TrainCheckAvailability")
    public String checkAvailability = "c";
    @Column(name = "AmIfromNtes")
    public Integer amIfromNtes = 0;

    /**
     * Linear scan returning the first class whose code equals the name exactly, or null when none
     * matches or ClassList is unset.
     */
    public ApiFareResponseThree getMatchingClassObject(String classAvailabilityName) {
        if (ClassList != null) {
            for (ApiFareResponseThree fareResponseThree : ClassList) {
                if (fareResponseThree.TrainAvailableClasses.equals(classAvailabilityName))
                    return fareResponseThree;
            }
        }
        return null;
    }

    /**
     * Returns null, not an empty array, when runsOn is empty.
     */
    public String[] getRunningDays() {
        String[] runningDays = null;
        if (!TextUtils.isEmpty(runsOn)) {
            String[] runningDaysPro = runsOn.split(",");
            List<String> runningDaysActual = new ArrayList<>();
            // Position i of the split flags maps to dayNames[i]; e.g. flags "N,Y,N,Y,N,N,Y" keep
            // the names at positions 1, 3 and 6.
            for (int i = 0; i < FindTrainResultAdapter.dayNames.length; i++) {
                if (runningDaysPro[i].equalsIgnoreCase("Y")) {
                    runningDaysActual.add(FindTrainResultAdapter.dayNames[i]);
                }
            }
            runningDays = runningDaysActual.toArray(new String[runningDaysActual.size()]);
        }
        return runningDays;
    }

    public void parseFromString() {
        // Parses only once: an already filled ClassList is never overwritten by the stored JSON.
        if (ClassList == null && FareWithClasses != null) {
            Type classType = new TypeToken<List<ApiFareResponseThree>>() {
            }.getType();
            ClassList = RailApiHelper.getGson().fromJson(FareWithClasses, classType);
        }
    }

    public void serializeFareWithClasses() {
        // Does nothing when ClassList is null, so any earlier FareWithClasses text is kept as it
        // was.
        if (ClassList != null) {
            FareWithClasses = RailApiHelper.getGson().toJson(ClassList);
        }
    }

    /**
     * True when ClassList is null or every class already has availability text; an empty list also
     * gives true.
     */
    public boolean checkIfAvailabilityAlreadyThere() {
        if (ClassList != null) {
            for (ApiFareResponseThree list : ClassList) {
                // Stops at the first class with empty availability.
                if (TextUtils.isEmpty(list.Availability)) return false;
            }
        } else {
            return true;
        }
        return true;
    }

    public void getAvailabilityData(FindTrainParameters findTrainParameters, FindTrainResultAdapter.ActionCallback
            callback) {
        // Stored before the thread starts so the worker can call it back; the call returns at once
        // and the callback runs on the worker thread.
        seatAvailabilityUpdate = callback;
        new Thread(new GetData(findTrainParameters)).start();
    }

    // Known seat classes of this train and their codes joined with "^"
    public Pair<List<ApiFareResponseThree>, String> getClasses() {
        StringBuilder classes = new StringBuilder();
        List<ApiFareResponseThree> trainClasses = new ArrayList<>();
        if (ClassList != null) {
            // Only classes whose code is in this resource list are sent, so unrecognised codes get
            // no availability.
            String[] serverClasses = Cache.getContext().getResources().getStringArray(R.array
                    .station_seat_availability_class_codes);
            List<String> response = Arrays.asList(serverClasses);
            for (ApiFareResponseThree cl : ClassList) {
                if (!TextUtils.isEmpty(cl.TrainAvailableClasses)) {
                    if (response.contains(cl.TrainAvailableClasses)) {
                        classes.append(cl.TrainAvailableClasses).append("^");
                        trainClasses.add(cl);
                    }
                }
            }
        }
        // Drops the trailing caret; e.g. "SL^3A^" becomes "SL^3A", and with no classes the string
        // stays empty.
        if (classes.length() > 0) classes.setLength(classes.length() - 1);
        return new Pair<>(trainClasses, classes.toString());
    }

    @Override
    public FindTrainResultTrainListObject clone() throws CloneNotSupportedException {
        return (FindTrainResultTrainListObject) super.clone();
    }

    public static FindTrainResultTrainListObject getSingle(Long id) {
        // The numeric id is bound as a string.
        return new Select().from(FindTrainResultTrainListObject.class).where("Id = ?", "" + id).executeSingle();
    }

    public static List<FindTrainResultTrainListObject> getAll() {
        return new Select().from(FindTrainResultTrainListObject.class).orderBy("Id DESC").execute();
    }

    public List<AvailabilityObject> getAvailbilityItems() {
        // Reads AvailabilityObject rows whose SearchedTrainsWithDetails column points at this row.
        return getMany(AvailabilityObject.class, "SearchedTrainsWithDetails");
    }

    // Saves at most 99 items per transaction, then continues with the rest
    public static void insertFeedsInBulk(FindTrainParameters newFeed, List<FindTrainResultTrainListObject> feedsList,
                                         int offset) {
        try {
            int total = feedsList.size();
            int transactions = 0;
            // Each batch runs in its own transaction; the finally block closes it even when a save
            // throws.
            ActiveAndroid.beginTransaction();
            try {
                // transactions counts the items saved in this call and caps the batch at 99; e.g.
                // 250 items from offset 0 save 0–98, then 99–197, then 198–249.
                for (int i = offset; i < total && transactions != 99; i++, transactions++) {
                    FindTrainResultTrainListObject item = feedsList.get(i);
                    // Every item is pointed at the given search before saving, replacing any
                    // earlier parent.
                    item.findTrainParameters = newFeed;
                    item.save();
                }
                // Marks the batch to be kept; it is only reached when all saves in the batch
                // succeeded.
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            // offset plus items saved gives the first unsaved index, where the next recursive call
            // starts.
            int nextId = offset + transactions;
            if (nextId < total) {
                insertFeedsInBulk(newFeed, feedsList, nextId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getTrainName() {
        return trainName;
    }

    public void setTrainName(String trainName) {
        this.trainName = trainName;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getTraveTime() {
        return traveTime;
    }

    public void setTraveTime(String traveTime) {
        this.traveTime = traveTime;
    }

    /**
     * Builds a new mutable list on each call by splitting on commas; null or empty text gives an
     * empty list.
     */
    public ArrayList<String> getTrainAvailabilityClasses() {
        return trainAvailableClasses != null && !trainAvailableClasses.equals("") ? new ArrayList<>(Arrays.asList
                (trainAvailableClasses.split(","))) : new ArrayList<String>();
    }

    public String getSourceStationCode() {
        return sourceStationCode;
    }

    public void setSourceStationCode(String sourceStationCode) {
        this.sourceStationCode = sourceStationCode;
    }

    public String getDestinationStationCode() {
        return destinationStationCode;
    }

    public void setDestinationStationCode(String destinationStationCode) {
        this.destinationStationCode = destinationStationCode;
    }

    /**
     * Inner, not static, so it reads the train number, station codes and classes of the enclosing
     * object.
     */
    private class GetData implements Runnable {
        final FindTrainParameters findTrainParameters;

        GetData(FindTrainParameters parameters) {
            findTrainParameters = parameters;
        }

        @Override
        public void run() {
            if (findTrainParameters != null) {
                // Requests for trains of the same search object run one after another rather than
                // at once.
                synchronized (findTrainParameters) {
                    try {
                        ApiSeatAvailabilityListRequest seatAvailabilityListRequest = new
                                ApiSeatAvailabilityListRequest();
                        seatAvailabilityListRequest.mode = "train_seat";
                        seatAvailabilityListRequest.trn_no = trainNumber;
                        seatAvailabilityListRequest.src_stncode = sourceStationCode;
                        seatAvailabilityListRequest.dstn_stncode = destinationStationCode;
                        // first is the ordered list of recognised classes and second is their
                        // codes joined by carets; the answer is matched back by this order.
                        Pair<List<ApiFareResponseThree>, String> h = getClasses();
                        String classOption = h.second;
                        List<ApiFareResponseThree> classes = h.first;
                        // With no recognised class no request is made and the callback is not
                        // called.
                        if (!TextUtils.isEmpty(classOption)) {
                            seatAvailabilityListRequest.classopt = classOption;

                            // Uses the search's own day and month when set; otherwise derives them
                            // from the train through RailApiHelper.
                            if (findTrainParameters.dayOfMonth != null) {
                                seatAvailabilityListRequest.day = findTrainParameters.dayOfMonth;
                                seatAvailabilityListRequest.month = findTrainParameters.monthOfYear;
                            } else {
                                FindTrainParameters methodParams = RailApiHelper.buildTrainDateParams(null,
                                        FindTrainResultTrainListObject.this);
                                seatAvailabilityListRequest.day = "" + methodParams.dayOfMonth;
                                seatAvailabilityListRequest.month = "" + methodParams.monthOfYear;
                            }

                            // Blocking call, made on this worker thread, with a new client each
                            // time.
                            OkHttpClient client = new OkHttpClient();
                            Request.Builder builder = new Request.Builder().url(Api.BASE_URL);
                            builder.post(RailApiHelper.buildFormBody(seatAvailabilityListRequest));
                            Response response = client.newCall(builder.build()).execute();
                            String result = response.body().string();
                            SealAvailListResponse json = RailApiHelper.getGson().fromJson(result, SealAvailListResponse
                                    .class);
                            if (json.Status && json.Data != null) {
                                int len = json.Data.length;
                                int total = classes.size();
                                // Answers are matched by position and applied only when the counts
                                // agree; e.g. three classes and three entries set all three, while
                                // two entries set none.
                                if (len == total) {
                                    for (int i = 0; i < total; i++) {
                                        ApiFareResponseThree classObject = classes.get(i);
                                        classObject.Availability = json.Data[i];
                                    }
                                }
                            }
                            // Called whenever the request completed, even when status was false or
                            // counts differed, so the listener must not assume new data.
                            if (seatAvailabilityUpdate != null) {
                                seatAvailabilityUpdate.onComplete();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
