/*
 * Stores trains used for platform lookups, one row per trainNumber. Each row is the parent of
 * NtesTrainSchedule rows linked through their PlatformInfoTrain column.
 */
package com.ixvara.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;

import java.util.List;

@Table(name = "PlatformInfoTrain")
public class PlatformInfoTrain extends Model {

    /**
     * Unique with REPLACE, so saving the same train number again overwrites its row.
     */
    @Column(name = "TrainNumber", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String trainNumber;
    @Column(name = "TrainName")
    public String trainName;

    public PlatformInfoTrain() {
        super();
    }

    public static void clearData() {
        new Delete().from(PlatformInfoTrain.class).execute();
    }

    public static PlatformInfoTrain getSingle() {
        // Returns the single row with the highest Id.
        return new Select().from(PlatformInfoTrain.class).orderBy("Id DESC").executeSingle();

    }

    public List<NtesTrainSchedule> getMyChilds() {
        return getMany(NtesTrainSchedule.class, "PlatformInfoTrain");
    }

}
