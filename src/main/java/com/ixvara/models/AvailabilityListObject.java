/*
 * Persists the rows of a seat-availability result in SeatAvailabilityListBottom, each linked
 * through the SeatAvailabilityListTop column to a parent AvailabilityObject and deleted along with
 * it. insertFeedsInBulk attaches the parent and saves a list in batches, and the static queries
 * read or delete all rows of one parent by its row id.
 */
package com.ixvara.models;

import com.ixvara.orm.ActiveAndroid;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "SeatAvailabilityListBottom")
public class AvailabilityListObject extends Model implements Serializable{

    @Column(name = "TrainSerialNumber")
    private String trainSerialNumber;

    @Column(name = "TrainDateOfDeparture")
    public String trainDateOfDeparture;

    @Column(name = "TrainStatusFirst")
    private String trainStatus;

    @Column(name = "TrainStatusSecond")
    private String secondTrainStatus;

    /**
     * Stores the parent's row id; CASCADE removes these rows when the parent row is deleted.
     */
    @Column(name = "SeatAvailabilityListTop",onDelete = Column.ForeignKeyAction.CASCADE)
    public AvailabilityObject availabilityObject;

    public AvailabilityListObject() {
    }

    public String getTrainSerialNumber() {
        return trainSerialNumber;
    }

    public void setTrainSerialNumber(String trainSerialNumber) {
        this.trainSerialNumber = trainSerialNumber;
    }

    public String getTrainDateOfDeparture() {
        return trainDateOfDeparture;
    }

    public void setTrainDateOfDeparture(String trainDateOfDeparture) {
        this.trainDateOfDeparture = trainDateOfDeparture;
    }

    public String getTrainStatus() {
        return trainStatus;
    }

    public void setTrainStatus(String trainStatus) {
        this.trainStatus = trainStatus;
    }

    public String getSecondTrainStatus() {
        return secondTrainStatus;
    }

    public void setSecondTrainStatus(String secondTrainStatus) {
        this.secondTrainStatus = secondTrainStatus;
    }


    // Saves the items in transactions of at most 99 rows each
    public static void insertFeedsInBulk(AvailabilityObject availabilityObject, List<AvailabilityListObject> items, int start) {
        // Each call opens one transaction, saves from index start onward and recurses for the
        // rest; e.g. 250 items from start 0 give calls at 0, 99 and 198 that save 99, 99 and 52
        // rows. A start at or past the list size saves nothing and commits an empty transaction.
        ActiveAndroid.beginTransaction();
        int itemsSaved = 0;
        int itemCount = items.size();
        try {
            for (int i = start; i < itemCount; i++) {
                AvailabilityListObject item = items.get(i);
                // The parent is set on every item here, so callers need not link items before
                // passing them in.
                item.availabilityObject = availabilityObject;
                item.save();
                itemsSaved++;
                if (itemsSaved == 99) {
                    break;
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // Ending in finally means a failing save ends the transaction without it being marked
            // successful, so only the current batch is rolled back; earlier batches are already
            // committed.
            ActiveAndroid.endTransaction();
        }
        start += itemsSaved;
        if (start < itemCount) {
            // Recursion depth grows by one call per 99 items.
            insertFeedsInBulk(availabilityObject, items, start);
        }
    }
    /**
     * Takes the parent's row id, not the object.
     */
    public static List<AvailabilityListObject> getAvailabilityObjects(Long availabilityObject) {
        return new Select().from(AvailabilityListObject.class).where("SeatAvailabilityListTop = ?", availabilityObject).execute();
    }
    public static void deleteAll(Long availabilityObject){
        new Delete().from(AvailabilityListObject.class).where("SeatAvailabilityListTop = ?", availabilityObject).execute();
    }


}
