/*
 * Persists passenger profiles in the IRCTCPassenger table and answers list and count queries over
 * all passengers or only those flagged for booking.
 */
package com.ixvara.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.List;

@Table( name = "IRCTCPassenger" )
public class Passenger extends Model implements Serializable
{
    @Column( name = "PassengerName" )
    public String passengerName;
    @Column( name = "PassengerAge" )
    public String passengerAge;
    @Column( name = "PassengerGender" )
    public boolean passengerGender;
    @Column( name = "SeniorPassenger" )
    public boolean seniorPassenger;
    @Column( name = "AdharCardNumber" )
    public String adharCardNumber;
    /**
     * This is the selection flag that getSelectedPassengers and getSelectedItemCount match against
     * the value 1.
     */
    @Column( name = "IsUserSelectedForBooking" )
    public boolean isUserSelectedForBooking;
    @Column( name = "BirthPreference" )
    public String birthPreference;
    @Column( name = "BirthPreferenceAlias" )
    public String birthPreferenceAlias;

    public Passenger()
    {
        super();
    }

    public static List<Passenger> getAll()
    {
        return new Select().from( Passenger.class ).orderBy( "Id DESC" ).execute();
    }

    public static List<Passenger> getSelectedPassengers()
    {
        // Matches rows whose IsUserSelectedForBooking column equals 1, with the highest Id first.
        return new Select().from( Passenger.class ).where( "IsUserSelectedForBooking=?", 1 ).orderBy( "Id DESC" ).execute();
    }

    /**
     * Counts by loading every row and taking the list size. Any failure is printed, and the method
     * then returns 0.
     */
    public static int getCount()
    {
        int size = 0;
        try
        {
            List<Passenger> data = new Select().from( Passenger.class ).execute();
            size = data.size();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * Counts the same way as getCount, limited to rows whose IsUserSelectedForBooking equals 1. It
     * returns 0 on failure.
     */
    public static int getSelectedItemCount()
    {
        int size = 0;
        try
        {
            List<Passenger> data = new Select().from( Passenger.class ).where( "IsUserSelectedForBooking=?", 1 ).execute();
            size = data.size();
        }
        catch ( Exception e )
        {
            e.printStackTrace();
        }
        return size;
    }
}
