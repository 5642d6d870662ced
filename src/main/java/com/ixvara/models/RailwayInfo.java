/*
 * Mirrors reference entries (code, name, mode, type, sequence) fetched from a remote API into the
 * RailwayInfo table. getRailwayInfoFromApi downloads and parses the list. insertRailwayInfo
 * applies it entry by entry, saving active entries and deleting retired ones. The query methods
 * read the stored rows back, and RailwayMode uses them this way.
 */
package com.ixvara.models;

import okhttp3.Response;

import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;
import com.solvoza.notificationlist.utils.LibConstants;

import java.util.List;

@Table( name = "RailwayInfo" )
public class RailwayInfo extends Model
{
    /**
     * Unique with REPLACE on InfoId, so re-saving an entry with the same id overwrites it rather
     * than duplicating it.
     */
    @Column( name = "InfoId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE )
    public String Id;

    @Column( name = "Code" )
    public String Code;

    @Column( name = "Name" )
    public String Name;

    @Column( name = "Mode" )
    public String Mode;

    @Column( name = "Type" )
    public int Type;

    @Column( name = "Sequence" )
    public String Sequence;

    @Column( name = "Activated" )
    public boolean Activated;

    @Column( name = "Deleted" )
    public boolean Deleted;

    public static List<RailwayInfo> getRailwayInfoFromApi( String method, Object parameter )
    {
        try
        {
            Response response = LibConstants.getResponseFromUrl( method, parameter );
            if ( response != null )
            {
                String data = response.body().string();
                // The RailwayInfoListType token carries the full List<RailwayInfo> type, so Gson
                // builds elements of the right class despite type erasure.
                List<RailwayInfo> railwayInfoList = RailApiHelper.getGson().fromJson( data, new RailwayInfoListType().getType() );
                return railwayInfoList;
            }
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        // A null result means either that no response arrived or that reading or parsing failed.
        return null;
    }

    public static void insertRailwayInfo( List<RailwayInfo> railwayInfoList )
    {
        if ( railwayInfoList != null )
        {
            for ( RailwayInfo railwayInfo : railwayInfoList )
            {
                try
                {
                    // Only entries that are both activated and not deleted are kept. Any other
                    // entry removes the stored row with the same InfoId, if one exists.
                    if ( railwayInfo.Activated && !railwayInfo.Deleted )
                    {
                        railwayInfo.save();
                    }
                    else
                    {
                        new Delete().from( RailwayInfo.class ).where( "InfoId=?", railwayInfo.Id ).execute();
                    }
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public static List<RailwayInfo> getRailwayInfo( String condition, String... parametes )
    {
        return new Select().from( RailwayInfo.class ).where( condition, parametes ).orderBy( "Sequence" ).execute();
    }

    public static List<RailwayInfo> getRailwayCodes()
    {
        return new Select().from( RailwayInfo.class ).execute();
    }

}
