/*
 * Works with two stores. The NtesSearchedStations table is read and cleared here, and
 * RailwayDatabase receives stations and train names fetched from the API. getMoreStationFromApi
 * downloads and parses a station list. insertStations then saves active stations or deletes
 * retired ones through RailwayDatabase one at a time, so one failing entry does not stop the rest.
 */
package com.ixvara.models;

import okhttp3.Response;

import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;
import com.ixvara.stationTrainDatabase.RailwayDatabase;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

@Table( name = "NtesSearchedStations" )
public class RailwayStations extends Model
{
    /**
     * Unique, but with no conflict action given, unlike the REPLACE columns in the other models.
     */
    @Column( name = "StationCode", unique = true )
    public String StationCode;

    @Column( name = "StationName" )
    public String StationName;

    @Column( name = "StationNameAndCode" )
    public String StationNameAndCode;

    public Integer Id;
    public String Zone;
    public String State;
    public String Latitude;
    public String Longitude;
    /**
     * These defaults make a station active. When Gson builds the object through its no-argument
     * constructor and the JSON omits these flags, insertStations saves the station.
     */
    public boolean Activated = true;
    public boolean Deleted = false;

    public static List<RailwayStations> getAll()
    {
        return new Select().from( RailwayStations.class ).orderBy( "Id DESC" ).execute();
    }

    public static void clearTable()
    {
        new Delete().from( RailwayStations.class ).execute();
    }

    public static void insertStations( List<RailwayStations> railwayStationsList )
    {
        if ( railwayStationsList != null )
        {
            try
            {
                for ( RailwayStations railwayStations : railwayStationsList )
                {
                    try
                    {
                        // Entries without an Id are ignored entirely: they are neither saved nor
                        // deleted.
                        if ( railwayStations.Id != null )
                        {
                            if ( railwayStations.Activated && !railwayStations.Deleted )
                            {
                                RailwayDatabase.saveStation( railwayStations );
                            }
                            else
                            {
                                RailwayDatabase.deleteStation( railwayStations );
                            }
                        }

                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes every train name to RailwayDatabase with no filtering. A failing entry is printed and
     * the loop moves on to the next.
     */
    public static void insertTrainDetails( List<TrainNames> trainNamesList )
    {
        if ( trainNamesList != null )
        {
            try
            {
                for ( TrainNames trainNames : trainNamesList )
                {
                    try
                    {
                        RailwayDatabase.saveTrain( trainNames );
                    }
                    catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch ( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    public static List<RailwayStations> getMoreStationFromApi( String method, Object parameter )
    {
        try
        {
            Response response = LibConstants.getResponseFromUrl( method, parameter );
            if ( response != null )
            {
                String data = response.body().string();
                // Returns null when there is no response or when reading or parsing fails.
                List<RailwayStations> railwayInfoList = RailApiHelper.getGson().fromJson( data, new RailwayStationsListType().getType() );
                return railwayInfoList;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }
}
