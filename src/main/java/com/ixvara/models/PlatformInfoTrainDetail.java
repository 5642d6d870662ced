/*
 * Holds the platform number for one schedule entry. The unique REPLACE link to NtesTrainSchedule
 * keeps at most one detail row per entry, and that row is what NtesTrainSchedule.getMyChild reads.
 */
package com.ixvara.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

@Table(name = "PlatformInfoTrainDetail")
public class PlatformInfoTrainDetail extends Model {
    @Column(name = "PlatformNumber")
    public String PlatFormNo;

    @Column(name = "NtesTrainSchedule", onDelete = Column.ForeignKeyAction.CASCADE,
            unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public NtesTrainSchedule ntesTrainSchedule;

    public PlatformInfoTrainDetail() {
        super();
    }

    public static PlatformInfoTrainDetail getSingle() {

        // Orders by highest Id first, so this returns the latest detail row.
        return new Select().from(PlatformInfoTrainDetail.class).orderBy("Id DESC").executeSingle();
    }
}
