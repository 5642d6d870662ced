/*
 * Keeps remote-sourced modes in the RailwayMode table and turns the RailwayInfo rows under a mode
 * into parallel arrays of names and codes. The fetch and insert methods follow the same pattern as
 * in RailwayInfo. getClassNameAndCodes and getFareQuota first find a mode by Name. They then load
 * the RailwayInfo rows whose Mode column equals that mode's ModeId, ordered by Sequence.
 */
package com.ixvara.models;

import okhttp3.Response;

import android.support.v4.util.Pair;

import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.Iterator;
import java.util.List;

@Table( name = "RailwayMode" )
public class RailwayMode extends Model
{
    /**
     * This column is not declared unique, unlike InfoId in RailwayInfo. Its value is what
     * RailwayInfo rows store in their Mode column.
     */
    @Column( name = "ModeId" )
    public String Id;

    @Column( name = "Name" )
    public String Name;

    @Column( name = "Activated" )
    public boolean Activated;

    @Column( name = "Deleted" )
    public boolean Deleted;

    public static List<RailwayMode> getRailwayInfoFromApi( String method, Object parameter )
    {
        try
        {
            Response response = LibConstants.getResponseFromUrl( method, parameter );
            if ( response != null )
            {
                String data = response.body().string();
                // Returns null when no response arrives or when reading or parsing fails, the same
                // as RailwayInfo.getRailwayInfoFromApi.
                List<RailwayMode> railwayInfoList = RailApiHelper.getGson().fromJson( data, new RailwayModeListType().getType() );
                return railwayInfoList;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }

    public static void insertRailwayInfo( List<RailwayMode> railwayInfoList )
    {
        if ( railwayInfoList != null )
        {
            for ( RailwayMode railwayInfo : railwayInfoList )
            {
                try
                {
                    // Active, not-deleted modes are saved. Any other mode deletes every stored row
                    // with the same ModeId, and there can be several because the column is not
                    // unique.
                    if ( railwayInfo.Activated && !railwayInfo.Deleted )
                    {
                        railwayInfo.save();
                    }
                    else
                    {
                        new Delete().from( RailwayMode.class ).where( "ModeId=?", railwayInfo.Id ).execute();
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public static Pair<String[], String[]> getClassNameAndCodes( String modeName, boolean removePantry )
    {
        try
        {
            RailwayMode railwayMode = new Select().from( RailwayMode.class ).where( "Name=?", modeName ).executeSingle();
            if ( railwayMode != null )
            {
                List<RailwayInfo> railwayInfoList = RailwayInfo.getRailwayInfo( "Mode=?", railwayMode.Id );
                // When removePantry is set, entries whose Code is "ZZ" are dropped before the
                // arrays are built. For example, rows (A, AC), (B, ZZ) and (C, SL) give names [A,
                // C] and codes [AC, SL].
                if ( removePantry )
                {
                    for ( Iterator<RailwayInfo> iterator = railwayInfoList.iterator(); iterator.hasNext(); )
                    {
                        RailwayInfo item = iterator.next();
                        // A null Code throws here, and the catch below then makes the whole call
                        // return null.
                        if ( item.Code.equals( "ZZ" ) )
                        {
                            iterator.remove();
                        }
                    }
                }
                int size = railwayInfoList.size();
                // An empty list gives null rather than empty arrays, as a missing mode or any
                // exception also does, so callers must check for null.
                if ( size > 0 )
                {
                    String[] classNameArray = new String[size];
                    String[] classCodeArray = new String[size];
                    for ( int index = 0; index < size; index++ )
                    {
                        RailwayInfo railwayInfo = railwayInfoList.get( index );
                        classNameArray[index] = railwayInfo.Name;
                        classCodeArray[index] = railwayInfo.Code;
                    }
                    // Both arrays share their indexes: classNameArray[i] is the name that belongs
                    // to classCodeArray[i].
                    Pair<String[], String[]> resultObject = new Pair<>( classNameArray, classCodeArray );
                    return resultObject;
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }

    public static Pair<String[], String[]> getFareQuota()
    {
        try
        {
            RailwayMode railwayMode = new Select().from( RailwayMode.class ).where( "Name=?", "Quota" ).executeSingle();
            if ( railwayMode != null )
            {
                // This query is fixed to the mode named "Quota" and to entries whose Type is 1 or
                // 2. The numbers are passed to the query as strings.
                List<RailwayInfo> railwayInfoList = RailwayInfo.getRailwayInfo( "Mode=? AND (Type=? OR Type=?)", railwayMode.Id, "1", "2" );
                int size = railwayInfoList.size();
                if ( size > 0 )
                {
                    String[] classNameArray = new String[size];
                    String[] classCodeArray = new String[size];
                    for ( int index = 0; index < size; index++ )
                    {
                        RailwayInfo railwayInfo = railwayInfoList.get( index );
                        classNameArray[index] = railwayInfo.Name;
                        classCodeArray[index] = railwayInfo.Code;
                    }
                    Pair<String[], String[]> resultObject = new Pair<>( classNameArray, classCodeArray );
                    return resultObject;
                }
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }
}
