/*
 * Stores metro route searches in the MetroSearchHistory table, one row per StationId, and reads
 * them back either as a single row matching a caller-supplied where clause with arguments, or as
 * the full list with the highest Id first.
 */
package com.ixvara.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.List;

@Table ( name = "MetroSearchHistory" )
public class MetroSearchHistory extends Model implements Serializable
{
    // Unique with REPLACE, so saving a search for a StationId that is already stored replaces the
    // older row instead of adding a second one.
    @Column( name = "StationId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE )
    public String StationId;
    @Column( name = "StationFrom" )
    public String StationFrom;
    @Column( name = "StationTo" )
    public String StationTo;
    @Column( name = "StationRoute" )
    public String StationRoute;


    public static MetroSearchHistory getUserInfoDetailsWithArgs( String where, Object... args )
    {
        return new Select()
                .from( MetroSearchHistory.class )
                .where( where, args )
                .executeSingle();
    }

    public static List<MetroSearchHistory> getmetroRouteAllhistory()
    {

        return new Select()
                .from( MetroSearchHistory.class )
                .orderBy("Id DESC")
                .execute();


    }
}
