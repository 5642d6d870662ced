/*
 * Holds one schedule entry that belongs either to a searched train (NtesSearchTrains) or to a
 * platform-info train (PlatformInfoTrain), and can own one PlatformInfoTrainDetail.
 * insertItemsInBulk attaches a list of entries to a single parent and saves them in transactions
 * of at most 99 rows. It calls itself until the whole list has been saved.
 */
package com.ixvara.models;

import com.ixvara.orm.ActiveAndroid;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;

import java.io.Serializable;
import java.util.List;

@Table(name = "NtesTrainSchedule")
public class NtesTrainSchedule extends Model implements Serializable {

    @Column(name = "NtesSearchTrains", onDelete = Column.ForeignKeyAction.CASCADE)
    public NtesSearchTrains ntesSearchTrains;

    @Column(name = "PlatformInfoTrain", onDelete = Column.ForeignKeyAction.CASCADE)
    public PlatformInfoTrain platformInfoTrain;

    @Column(name = "SelectionTitle")
    public String selectionTitle;

    @Column(name = "SelectionValue")
    public String selectionValue;

    @Column(name = "StationCode")
    public String stationCode;

    @Column(name = "StationName")
    public String stationName;

    /**
     * Returns the first detail row linked through its NtesTrainSchedule column, or null when there
     * is none.
     */
    public PlatformInfoTrainDetail getMyChild() {
        List<PlatformInfoTrainDetail> childList = getMany(PlatformInfoTrainDetail.class, "NtesTrainSchedule");
        if (childList != null && childList.size() > 0)
            return childList.get(0);
        return null;
    }

    public static void insertItemsInBulk(Model model, List<NtesTrainSchedule> train, int currentIndex) {
        try {

            int size = train.size();
            // Sets the batch size for each transaction. For example, with 250 items starting at
            // index 0, the first call saves items 0 to 98 and leaves currentIndex at 99. The next
            // call saves 99 to 197. The last saves 198 to 249 and stops at 250.
            int maximumItem = 99;
            int i;
            i = 0;

            ActiveAndroid.beginTransaction();
            try {
                for (int j = currentIndex; j < size;) {

                    if (i != maximumItem) {
                        currentIndex++;
                        NtesTrainSchedule item = train.get(j);
                        // With a parent of any other type nothing is saved, but the counters still
                        // advance, so the item is skipped.
                        if (model instanceof NtesSearchTrains) {
                            item.ntesSearchTrains = (NtesSearchTrains) model;
                            item.save();
                        } else if (model instanceof PlatformInfoTrain) {
                            item.platformInfoTrain = (PlatformInfoTrain) model;
                            item.save();
                        }
                        i++;
                        j++;
                    } else {
                        break;
                    }
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
            if (currentIndex < size) {
                // if current size is less than total size then again call bulk item insertion method to insert new bulk
                insertItemsInBulk(model, train, currentIndex);
            }

        } catch (Exception e) {
            // Any exception, including one from a save, is printed and ends the run. The current
            // batch never reaches setTransactionSuccessful, and no further batches are started.
            e.printStackTrace();
        }
    }


}
