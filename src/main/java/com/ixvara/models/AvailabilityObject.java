/*
 * Persists one seat-availability search in SeatAvailabilityListTop: stations, classes, quota and
 * train number, plus a link to the SeatAvailabilityParameters row it was made with.
 * AvailabilityListObject rows point back to it by id.
 */
package com.ixvara.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "SeatAvailabilityListTop")
public class AvailabilityObject extends Model implements Serializable {

    @Column(name = "SourceStation")
    public String source;

    @Column(name = "DestinationStation")
    public String destination;

    @Column(name = "TrainClassOne")
    public String classOne;

    @Column(name = "TrainClassTwo")
    public String classTwo;

    /**
     * Names the unique group shared by TrainNumber and SeatAvailability; being a constant, it can
     * be used inside the annotations.
     */
    private final String group1 = "group1";

    /**
     * A new row with the same train number and parameters row replaces the existing one instead of
     * failing.
     */
    @Column(name = "TrainNumber", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainNumber;

    @Column(name = "SeatAvailability",onDelete = Column.ForeignKeyAction.CASCADE, onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public SeatAvailabilityParameters seatAvailabilityParameters;


    @Column(name = "TrainQuota")
    public String trainQuota;

    public static List<AvailabilityObject> getAll() {
        // Newest searches first, ordered by row id descending.
        return new Select().from(AvailabilityObject.class).orderBy("Id DESC").execute();
    }

    public AvailabilityObject() {
    }

    public static AvailabilityObject getAvailabilityObject(Long seatAvailabilityParameters) {
        // Finds the search made with a given parameters row id, or null when there is none.
        return  new Select().from(AvailabilityObject.class).where("SeatAvailability = ?", seatAvailabilityParameters).executeSingle();
    }
}
