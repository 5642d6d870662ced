/*
 * Stores each seat-availability search as a row in the SeatAvailability table and reads those rows
 * back through static query methods. The fields tagged with group1 form one composite unique key
 * with REPLACE on conflict, so saving a search that matches an existing row on all of them
 * replaces that row instead of adding a duplicate. Most reads use the ORM's Select builder.
 * getSeatAvailabilityWithJoins instead runs raw SQL against SeatAvailabilityListTop and builds
 * each result row into a pair of this model and an AvailabilityObject.
 */
package com.ixvara.models;

import android.database.Cursor;
import android.support.v4.util.Pair;

import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "SeatAvailability")
public class SeatAvailabilityParameters extends Model implements Serializable {

    /**
     * Group name shared by the uniqueGroups attributes below; as a final field initialised with a
     * literal it is a compile-time constant, which annotation values require.
     */
    private final String group1 = "group1";

    /**
     * trainName, choosedSeatClass, runsOn and findTrainResultTrainListObject are outside group1,
     * so two searches that agree on every group1 column but differ only in these fields still
     * conflict, and the later save replaces the earlier row.
     */
    @Column(name = "TrainName")
    public String trainName;
    @Column(name = "TrainNumber", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String trainNumber;
    @Column(name = "TravelClass", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String station_class;
    @Column(name = "TravelClassName", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String travelClassName;
    @Column(name = "TravelQuota", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String station_quota;
    @Column(name = "TravelQuotaName", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String travelQuotaName;
    @Column(name = "TravelDate", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String date;
    @Column(name = "TravelDateMonth", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String monthOfYear;
    @Column(name = "TravelDateDay", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String dayOfMonth;
    @Column(name = "TravelDateYear", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String year;
    @Column(name = "SourceStationCode", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String sourceStationCode;
    @Column(name = "DestinationStationCode", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String destinationStationCode;
    @Column(name = "SourceStation", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String sourceStation;
    @Column(name = "DestinationStation", uniqueGroups = group1, onUniqueConflicts = Column.ConflictAction.REPLACE)
    public String destinationStation;
    @Column(name = "ChoosedTravelClass")
    public String choosedSeatClass;
    @Column(name = "TrainRunsOn")
    public String runsOn;
    /**
     * getSeatAvailabilityParameters filters on this column to find the search stored for a given
     * searched-trains record id.
     */
    @Column(name = "SearchedTrainsWithDetails")
    public Long findTrainResultTrainListObject;

    public SeatAvailabilityParameters() {
        super();
    }

    /**
     * Returns every saved search, highest Id first.
     */
    public static List<SeatAvailabilityParameters> getAll() {
        return new Select().from(SeatAvailabilityParameters.class).orderBy("Id DESC").execute();
    }

    /**
     * Because the join is inner, a search with no SeatAvailabilityListTop row is left out, and a
     * search with several matching rows appears once per match. Returns null, not an empty list,
     * when the cursor is null or has no rows, so callers must check for null.
     */
    public static List<Pair<SeatAvailabilityParameters, AvailabilityObject>> getSeatAvailabilityWithJoins() {
        List<Pair<SeatAvailabilityParameters, AvailabilityObject>> seatAvailabilityParametersListWithJoins = null;

        StringBuilder stringBuilder = new StringBuilder();
        // joins every saved search with its matching SeatAvailabilityListTop row, newest first
        stringBuilder.append("select * from ")
                .append("SeatAvailability")
                .append(" inner join ")
                .append("(select ").append("Id as S_A_L_T_Id").append(",")
                .append("DestinationStation").append(" as ").append("S_A_L_T_DestinationStation").append(", ")
                .append("SourceStation").append(" as ").append("S_A_L_T_SourceStation").append(", ")
                .append("SeatAvailability").append(" as S_A_L_T_SeatAvailability, ")
                .append("TrainNumber").append(" as ").append(" ").append("S_A_L_T_TrainNumber").append(" ")
                .append("from ").append("SeatAvailabilityListTop").append(" ").append(") as ")
                .append("SeatAvailabilityListTop").append(" on ").append("SeatAvailability").append(".")
                .append("Id=").append("SeatAvailabilityListTop").append(".").append("S_A_L_T_SeatAvailability ")
                .append("order by ").append("SeatAvailability").append(".")
                .append("Id desc");

        // The query has no ? placeholders, so no selection arguments are passed.
        Cursor c = Cache.openDatabase().rawQuery(stringBuilder.toString(), null);
        // The try/finally closes the cursor even if a getColumnIndexOrThrow call throws for a
        // missing column.
        try {
        if (c != null && c.getCount() > 0) {
            seatAvailabilityParametersListWithJoins = new ArrayList<>();
            //Add all results to List
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                //SeatAvailabilityParameters
                SeatAvailabilityParameters seatAvailabilityParameters = new SeatAvailabilityParameters();
                AvailabilityObject availabilityObjectSeatAvailabilityListTop = new AvailabilityObject();

                // Values are read by column name, not position, because select * puts both tables'
                // columns into one row; getColumnIndexOrThrow throws IllegalArgumentException if a
                // name is absent.
                seatAvailabilityParameters.setmId(c.getLong(c.getColumnIndexOrThrow("Id")));
                seatAvailabilityParameters.trainName = c.getString(c.getColumnIndexOrThrow("TrainName"));
                seatAvailabilityParameters.trainNumber = c.getString(c.getColumnIndexOrThrow("TrainNumber"));
                seatAvailabilityParameters.station_class = c.getString(c.getColumnIndexOrThrow("TravelClass"));
                seatAvailabilityParameters.travelClassName = c.getString(c.getColumnIndexOrThrow("TravelClassName"));
                seatAvailabilityParameters.station_quota = c.getString(c.getColumnIndexOrThrow("TravelQuota"));
                seatAvailabilityParameters.travelQuotaName = c.getString(c.getColumnIndexOrThrow("TravelQuotaName"));
                seatAvailabilityParameters.date = c.getString(c.getColumnIndexOrThrow("TravelDate"));
                seatAvailabilityParameters.monthOfYear = c.getString(c.getColumnIndexOrThrow("TravelDateMonth"));
                seatAvailabilityParameters.dayOfMonth = c.getString(c.getColumnIndexOrThrow("TravelDateDay"));
                seatAvailabilityParameters.year = c.getString(c.getColumnIndexOrThrow("TravelDateYear"));
                seatAvailabilityParameters.sourceStationCode = c.getString(c.getColumnIndexOrThrow("SourceStationCode"));
                seatAvailabilityParameters.destinationStationCode = c.getString(c.getColumnIndexOrThrow("DestinationStationCode"));
                seatAvailabilityParameters.sourceStation = c.getString(c.getColumnIndexOrThrow("SourceStation"));
                seatAvailabilityParameters.destinationStation = c.getString(c.getColumnIndexOrThrow("DestinationStation"));
                seatAvailabilityParameters.choosedSeatClass = c.getString(c.getColumnIndexOrThrow("ChoosedTravelClass"));
                seatAvailabilityParameters.runsOn = c.getString(c.getColumnIndexOrThrow("TrainRunsOn"));
                seatAvailabilityParameters.findTrainResultTrainListObject = c.getLong(c.getColumnIndexOrThrow("SearchedTrainsWithDetails"));

                //availabilityObjectSeatAvailabilityListTop
                availabilityObjectSeatAvailabilityListTop.trainNumber = c.getString(c.getColumnIndexOrThrow("S_A_L_T_TrainNumber"));
                availabilityObjectSeatAvailabilityListTop.source = c.getString(c.getColumnIndexOrThrow("S_A_L_T_SourceStation"));
                availabilityObjectSeatAvailabilityListTop.destination = c.getString(c.getColumnIndexOrThrow("S_A_L_T_DestinationStation"));

                // Each Pair keeps a search next to the list-top values from the same result row,
                // in the query's Id desc order.
                seatAvailabilityParametersListWithJoins.add(new Pair<>(seatAvailabilityParameters, availabilityObjectSeatAvailabilityListTop));
            }
        }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return seatAvailabilityParametersListWithJoins;
    }

    /**
     * @param id of the searched train details the parameters belong to
     * @return {@link SeatAvailabilityParameters}
     */
    public static SeatAvailabilityParameters getSeatAvailabilityParameters(Long id) {
        // With Id DESC ordering, the single row returned is the first one, which is the match with
        // the highest Id when several searches share the same SearchedTrainsWithDetails value.
        return new Select().from(SeatAvailabilityParameters.class).where("SearchedTrainsWithDetails = ?", id).orderBy("Id DESC").executeSingle();
    }

    public static SeatAvailabilityParameters getSingle(Long id) {
        // The id is concatenated into a string argument, so a null id becomes the text "null" in
        // the comparison.
        return new Select().from(SeatAvailabilityParameters.class).where("Id = ?", "" + id).executeSingle();
    }

    public static void emptyTable() {
        // Deletes every row of the SeatAvailability table, since no where clause is given.
        new Delete().from(SeatAvailabilityParameters.class).execute();
    }

}
