/*
 * Moves train records between JSON from a rail API, the RailwayDatabase store and the
 * Rail_TrainList table. getMoreTrainNamesFromApi parses a response into TrainNames objects.
 * insertTrainNames then saves or deletes each one according to its Activated and Deleted flags.
 * getAllTrainNames runs prefix searches on the local table.
 */
package com.ixvara.models;

import okhttp3.Response;

import com.google.gson.reflect.TypeToken;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

@Table(name = "Rail_TrainList")
public class TrainNames extends Model {
    @Column(name = "SourceStationCode")
    public String SourceStationCode;

    @Column(name = "TrainName")
    public String TrainName;

    @Column(name = "DestinationStationCode")
    public String DestinationStationCode;

    @Column(name = "TrainNo")
    public String TrainNo;

    @Column(name = "ArrivalTime")
    public String ArrivalTime;

    @Column(name = "DepartureTime")
    public String DepartureTime;
    @Column(name = "RunsOn")
    public String RunsOn;

    @Column(name = "Distance")
    public String Distance;

    @Column(name = "Pantry")
    public String Pantry;

    @Column(name = "TrainFullName")
    public String TrainFullName;

    @Column(name = "Speed")
    public String Speed;
    @Column(name = "IsOnlyPassenger")
    public String IsOnlyPassenger;
    @Column(name = "TotalTime")
    public String TotalTime;
    @Column(name = "TrainType")
    public String TrainType;
    /**
     * Id, Activated and Deleted carry no Column annotation, so they are not columns of this table;
     * insertTrainNames uses them to decide what to do with each record.
     */
    public Integer Id;
    public boolean Activated = true;
    public boolean Deleted = false;

    public static void insertTrainNames(List<TrainNames> trainNames) {
        if (trainNames != null) {
            try {
                // Each record has its own try/catch, so a failing save or delete is logged and the
                // loop moves on to the next record.
                for (TrainNames names : trainNames) {
                    try {
                        // Records without an Id are skipped: they are neither saved nor deleted.
                        if (names.Id != null) {
                            if (names.Activated && !names.Deleted) {
                                RailwayDatabase.saveTrain(names);
                            } else {
                                RailwayDatabase.deleteTrain(names);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<TrainNames> getMoreTrainNamesFromApi(String path, Object object) {
        try {
            Response response = LibConstants.getResponseFromUrl(path, object);
            String responseString = null;
            // A null response, a parse failure and any other exception all end in the null return
            // below.
            if (response != null) {
                responseString = response.body().string();
                List<TrainNames> response_list = RailApiHelper.getGson().fromJson(responseString, new TypeToken<List<TrainNames>>() {
                }.getType());
                return response_list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * get all trains from database whose name or number starts with the constraint
     *
     * @param constraint for filter train
     * @return List of {@link TrainNames}
     */
    public static List<TrainNames> getAllTrainNames(String constraint) {
        // The constraint gets a trailing % and fills both placeholders, so "12" matches train
        // numbers such as 12951 and names starting with 12; a % or _ inside the constraint also
        // acts as a LIKE wildcard.
        return new Select().from(TrainNames.class).where("TrainName like ? or TrainNo like ?",
                new String[]{constraint + "%", constraint + "%"}).orderBy("TrainName ASC").execute();
    }
}
