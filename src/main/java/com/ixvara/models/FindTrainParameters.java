/*
 * Stores one train search: stations, class, quota and travel date, kept both as a whole string and
 * as year, month and day parts. Most columns share one unique group declared with replace on
 * conflict, so repeating a search with the same values stands in for the earlier row. Found trains
 * are child rows of FindTrainResultTrainListObject pointing back through their SearchTrains
 * column, and items() reads them. Static helpers list, fetch, match and clear saved searches.
 */
package com.ixvara.models;

import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "SearchTrains")
public class FindTrainParameters extends Model implements Serializable, Cloneable {
    /**
     * Group name tying the Ancestor through DestinationStationCode columns into one combined
     * unique key.
     */
    private final String group1 = "group1";
    /**
     * Has no Column annotation, so it is not written to the table and is lost when the row is
     * reloaded.
     */
    public String trainNumberOrName;
    @Column(name = "TrainTypeAlias")
    public String trainTypeAlias;
    @Column(name = "TrainType")
    public String trainType;
    @Column(name = "SingleTrainSearch")
    public boolean SingleTrainSearch;
    @Column(name = "Ancestor", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public Integer ancestor;
    @Column(name = "TravelClassName", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String travelClassName;
    @Column(name = "TravelQuotaName", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String travelQuotaName;
    @Column(name = "TravelClass", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String station_class;
    @Column(name = "TravelQuota", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String station_quota;
    @Column(name = "TravelDate", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String date;
    @Column(name = "TravelDateYear", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String year;
    @Column(name = "TravelDateMonth", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String monthOfYear;
    @Column(name = "TravelDateDay", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String dayOfMonth;
    @Column(name = "SourceStation", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String sourceStation;
    @Column(name = "DestinationStation", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String destinationStation;
    @Column(name = "SourceStationCode", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String sourceStationCode;
    @Column(name = "DestinationStationCode", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String destinationStationCode;
    @Column(name = "ChoosedTravelClass")
    public String choosedSeatClass;

    /**
     * Narrows the return type so callers get a FindTrainParameters without a cast.
     */
    @Override
    public FindTrainParameters clone() throws CloneNotSupportedException {
        return (FindTrainParameters) super.clone();
    }

    /**
     * Orders by Id descending, so the most recently inserted searches come first.
     */
    public static List<FindTrainParameters> getAll() {
        return new Select().from(FindTrainParameters.class).orderBy("Id DESC").execute();
    }

    public static FindTrainParameters getSingle(Long id) {
        // The numeric id is turned into a string before it is bound to the placeholder.
        return new Select().from(FindTrainParameters.class).where("Id = ?", "" + id).executeSingle();
    }

    /**
     * The caller supplies both the where clause and its arguments, whose placeholders must match
     * in number; only one row comes back.
     */
    public static FindTrainParameters checkForPreviousEntry(String where, String[] whereArgs) {
        return new Select().from(FindTrainParameters.class).where(where, whereArgs).executeSingle();
    }

    public List<FindTrainResultTrainListObject> items() {
        // The column is qualified with the child table name, and the order by Id gives the
        // children in insertion order.
        return new Select().from(FindTrainResultTrainListObject.class).where(Cache.getTableName
                (FindTrainResultTrainListObject.class) + ".SearchTrains=?", getId()).orderBy("Id").execute();
    }

    public String getTravelClassName() {
        return travelClassName;
    }

    public void setTravelClassName(String travelClassName) {
        this.travelClassName = travelClassName;
    }

    public String getTravelQuotaName() {
        return travelQuotaName;
    }

    public void setTravelQuotaName(String travelQuotaName) {
        this.travelQuotaName = travelQuotaName;
    }

    /**
     * Reads the value stored in the TravelClass column.
     */
    public String getStation_class() {
        return station_class;
    }

    public void setStation_class(String station_class) {
        this.station_class = station_class;
    }

    /**
     * Reads the value stored in the TravelQuota column.
     */
    public String getStation_quota() {
        return station_quota;
    }

    public void setStation_quota(String station_quota) {
        this.station_quota = station_quota;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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

    public String getChoosedSeatClass() {
        return choosedSeatClass;
    }

    public void setChoosedSeatClass(String choosedSeatClass) {
        this.choosedSeatClass = choosedSeatClass;
    }

    public String getMonthOfYear() {
        return monthOfYear;
    }

    public void setMonthOfYear(String monthOfYear) {
        this.monthOfYear = monthOfYear;
    }

    public String getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(String dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getSourceStation() {
        return sourceStation;
    }

    public void setSourceStation(String sourceStation) {
        this.sourceStation = sourceStation;
    }

    public String getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(String destinationStation) {
        this.destinationStation = destinationStation;
    }

    /**
     * Deletes every saved search in one statement; child train rows declare cascade on their
     * SearchTrains column.
     */
    public static void emptyTable(){
        new Delete().from(FindTrainParameters.class).execute();
    }
}
