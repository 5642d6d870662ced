/*
 * Keeps the history of searched trains in NtesSearchTrainsHistory, one row per Train value. Each
 * row is the parent of NtesTrainSchedule rows that point back to it through their NtesSearchTrains
 * column. Callers list the history with the highest Id first, fetch a row's schedules, or wipe the
 * whole table.
 */
package com.ixvara.models;

import android.database.sqlite.SQLiteDatabase;

import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "NtesSearchTrainsHistory")
public class NtesSearchTrains extends Model implements Serializable {

    /**
     * Unique with REPLACE: saving a train that is already in the history overwrites its row.
     */
    @Column(name = "Train", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String Train;

    public String TrainNo;

    @Column(name = "Name")
    public String Name;

    @Column(name = "Type")
    public String Type;

    @Column(name = "DeptTime")
    public String DeptTime;

    @Column(name = "RunsOn")
    public String RunsOn;

    @Column(name = "Pantry")
    public Integer Pantry;

    @Column(name = "SourceStation")
    public String SourceStation;

    @Column(name = "DestinationStation")
    public String DestinationStation;

    @Column(name = "ArrTime")
    public String ArrTime;

    @Column(name = "SourceToDestination")
    public String sourceToDestination;

    public String selectedDay;
    public String Date;
    public String departureStationCode;
    public String Tag_From;

    public NtesSearchTrains() {
        super();
    }

    public static List<NtesSearchTrains> getAll() {
        return new Select().from(NtesSearchTrains.class).orderBy("Id DESC").execute();
    }

    public List<NtesTrainSchedule> getMyChilds() {
        return getMany(NtesTrainSchedule.class, "NtesSearchTrains");
    }

    public static void emptyTable() {
        SQLiteDatabase db = Cache.openDatabase();
        // A raw SQLite delete with a null where clause removes every row. The name string must
        // match the @Table name above.
        db.delete("NtesSearchTrainsHistory",null,null);
    }

}
