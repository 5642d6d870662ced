/*
 * Wraps a prebuilt SQLite file shipped in the app's assets. The constructor copies that file into
 * the app's database folder when needed, and static helpers run queries on it through one shared
 * helper instance. Whether to copy depends on a saved ApplicationUpdate flag and an "App_Update"
 * preference marker, and both are set after each completed copy; clearing the flag elsewhere
 * forces a fresh copy the next time a helper is constructed. Query helpers map rows from the
 * station, train list and train details tables into model objects. Save and delete helpers insert,
 * update or remove rows keyed by _id for stations and Id for trains.
 */
package com.ixvara.stationTrainDatabase;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvara.gson_models.ApplicationUpdate;
import com.ixvara.model.ProfileData;
import com.ixvara.models.NtesSearchTrains;
import com.ixvara.models.RailwayStations;
import com.ixvara.models.TrainNames;
import com.ixvara.orm.Cache;
import com.ixvara.orm.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class RailwayDatabase extends SQLiteOpenHelper
{


	/**
	 * Passed to SQLiteOpenHelper; raising it makes the helper call onUpgrade, which does nothing
	 * here, so schema changes arrive only through a new asset copy.
	 */
	private static int databaseVersion = 2;
	private static String databaseName = "RailwaysData.sqlite";
	private static String stationsTable = "RailwayStations";
	private static String trainDetailsTable = "TrainDetails";
	private static String trainListTable = "Rail_TrainList";


	/**
	 * Created when the class loads, so Cache must already hold a context by then. Constructing it
	 * may copy the asset file as a side effect.
	 */
	private static RailwayDatabase instance = new RailwayDatabase();
	SharedPreferences appUpdatePrefs;
	public RailwayDatabase()
	{
		super(Cache.getContext(),databaseName,null,databaseVersion);
		appUpdatePrefs = Cache.getContext().getSharedPreferences("AppUpdate", Context.MODE_PRIVATE);
		// Runs on every construction, not only the first, so each new helper re-checks the flag
		// and marker.
		copyDatabaseFromAssets(Cache.getContext(),databaseName);
	}

	public static SQLiteDatabase getDatabase()
	{
		// SQLiteOpenHelper keeps the opened database, so repeated calls return the same connection
		// rather than reopening the file.
		return instance.getWritableDatabase();
	}



	@Override
	public void onCreate(SQLiteDatabase db)
	{
		//Database has been copied from assets.
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		//Nothing needs to be done for now.
	}

	/**
	 * Replaces the database file with the asset of the same name unless a copy already exists and
	 * both markers show it is current. First install: no file, so copy. Later start: file exists,
	 * flag true and preference "updated", so return early. After the update receiver saves the
	 * flag as false: delete the file and copy again.
	 */
	public void copyDatabaseFromAssets(Context context, String databaseName)
	{
				try
			{
				ApplicationUpdate applicationUpdate = ApplicationUpdate.getApplicationUpdate(context);
				File databasePath = context.getDatabasePath(databaseName);
				// The default "null" string stands for a key that has never been written.
				String sharedPrefrencesValue = this.appUpdatePrefs.getString("App_Update", "null");
				Log.d("Shared Value " + sharedPrefrencesValue);
				if(databasePath.exists())
				{
					// The existing copy is kept unless the app has been updated since it was made
					if(applicationUpdate.isApplicationUpdated && !sharedPrefrencesValue.equals("null") && sharedPrefrencesValue != "null" && sharedPrefrencesValue!=null)
					{
						return;
					}
				    databasePath.delete();
				}
				File databaseFolder = databasePath.getParentFile();
				// On a fresh install the databases folder may not exist yet, and opening the
				// output stream would fail without it.
				databaseFolder.mkdirs();

				InputStream databaseInputStream = context.getAssets().open(databaseName);
				OutputStream databasePathOutputStream = new FileOutputStream(databasePath);

				byte[] buffer = new byte[8192];
				int length;
				// Copies in 8192-byte chunks until read returns -1 at end of stream. For example,
				// a 20000-byte asset is written as 8192, 8192 and 3616 bytes.
				while ((length = databaseInputStream.read(buffer, 0, buffer.length)) > 0)
				{
					databasePathOutputStream.write(buffer, 0, length);
				}

				databasePathOutputStream.flush();
				databasePathOutputStream.close();
				databaseInputStream.close();
				// Reached only after the whole copy succeeded. If any step above throws, the flag
				// and marker keep their previous values, so a later construction can try again.
				applicationUpdate.isApplicationUpdated = true;
				applicationUpdate.save(context);
				// The marker is written after every completed copy, together with the flag above.
				this.appUpdatePrefs.edit().putString("App_Update", "updated").commit();
			}
		catch (Exception e)
		{
			Log.e("Failed to open file", e);
		}
	}


	/**
	 * Substring match on name or code, ordered by name. For example, "del" becomes "%del%".
	 * Returns null rather than an empty list when nothing matches, and fills only code, name and
	 * the combined field.
	 */
	public static ArrayList<RailwayStations> searchStations(String keyword)
	{
		Cursor cursor = getDatabase().query(stationsTable,null,
				"StationName like ? or StationCode like ?", new String[]{"%"+keyword+"%", "%"+keyword+"%"},null,null,"StationName");
		ArrayList<RailwayStations> list = null;
		if(cursor!=null && cursor.getCount()>0)
		{
			cursor.moveToFirst();
			list = new ArrayList<RailwayStations>();
			while(!cursor.isAfterLast())
			{
				RailwayStations station = new RailwayStations();
				station.StationCode = cursor.getString(cursor.getColumnIndexOrThrow("StationCode"));
				station.StationName = cursor.getString(cursor.getColumnIndexOrThrow("StationName"));
				station.StationNameAndCode = cursor.getString(cursor.getColumnIndexOrThrow("StationNameAndCode"));
				list.add(station);
				cursor.moveToNext();
			}
		}

		return list;
	}

	/**
	 * Prefix match on name or number, so "12" matches "12951" but not "01234". Returns null when
	 * nothing matches and fills only the two name fields.
	 */
	public static List<TrainNames> searchTrains(String trainNumber)
	{
		Cursor cursor = getDatabase().query(trainListTable,null,
				"TrainName like ? or TrainNo like ?", new String[]{trainNumber+"%", trainNumber+"%"},null,null,"TrainName");
		ArrayList<TrainNames> list = null;
		if(cursor!=null && cursor.getCount()>0)
		{
			cursor.moveToFirst();
			list = new ArrayList<TrainNames>();
			while(!cursor.isAfterLast())
			{
				TrainNames rec = new TrainNames();
				rec.TrainName =   cursor.getString(cursor.getColumnIndexOrThrow("TrainName"));
                rec.TrainFullName =   cursor.getString(cursor.getColumnIndexOrThrow("TrainFullName"));
				list.add(rec);
				cursor.moveToNext();
			}
		}

		return list;
	}

	/**
	 * The where string is a raw selection whose ? placeholders are bound in order to value.
	 * Returns the first row, or null on no match or error.
	 */
	public static RailwayStations findStation(String where, String... value)
	{
	    try
		{
            List<RailwayStations> stations = queryStations(where, value);
            if(stations != null && stations.size() > 0) return stations.get(0);
        }
        catch (Exception e)
		{
            e.printStackTrace();
        }
	    return null;
	}

	public static void deleteStation(RailwayStations station)
	{
	    try
		{
            // Deletes only when the station has an Id and a row with that _id still exists;
            // otherwise it does nothing.
            if(station != null && station.Id != null)
            {
                if( findStation("_id=?", ""+station.Id) != null)
                {
                    getDatabase().delete(stationsTable, "_id=?", new String[]{""+station.Id});
                }
            }
        }
        catch (Exception e)
		{
            e.printStackTrace();
        }
	}

	public static TrainNames findTrain(String where, String... value)
	{
	    try
		{
            List<TrainNames> trains = queryTrains(where, value);
            if(trains != null && trains.size() > 0) return trains.get(0);
        }
        catch (Exception e)
		{
            e.printStackTrace();
        }
	    return null;
	}

	/**
	 * The train list table is keyed by a column named Id, unlike the stations table, which uses
	 * _id.
	 */
	public static void deleteTrain(TrainNames train)
	{
	    try
		{
            if(train != null && train.Id != null)
            {
                if(findTrain("Id=?", ""+train.Id) != null)
                {
                    getDatabase().delete(trainListTable, "Id=?", new String[]{""+train.Id});
                }
            }
        }
        catch (Exception e)
		{
            e.printStackTrace();
        }
	}

	/**
	 * A null where returns every row. Unlike the search methods, it returns an empty list when
	 * nothing matches and null only when an exception occurs.
	 */
	public static List<RailwayStations> queryStations(String where, String... value)
	{
	    List<RailwayStations > list = null;
	    try
		{
            Cursor cursor = getDatabase().query(stationsTable, null, where, value, null, null, null);
            list = new ArrayList<RailwayStations >();
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                RailwayStations station = new RailwayStations();
                station.Id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
                station.StationName = cursor.getString(cursor.getColumnIndexOrThrow("StationName"));
                station.StationCode = cursor.getString(cursor.getColumnIndexOrThrow("StationCode"));
                station.StationNameAndCode = cursor.getString(cursor.getColumnIndexOrThrow("StationNameAndCode"));
				// Missing Latitude or Longitude columns throw from getColumnIndexOrThrow; catching
				// that here still adds the station, with those two fields left unset.
				try
				{
					station.Latitude = cursor.getString(cursor.getColumnIndexOrThrow("Latitude"));
					station.Longitude = cursor.getString(cursor.getColumnIndexOrThrow("Longitude"));
				}
                catch(Exception ex)
				{
                    ex.printStackTrace();

                }

                list.add(station);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
		{
            e.printStackTrace();
            list = null;
        }
	    return list;
	}

	/**
	 * Reads every column of the train list. If any one column is missing, the outer catch discards
	 * the whole result and returns null.
	 */
	public static List<TrainNames > queryTrains(String where, String... value)
	{
	    List<TrainNames> list = null;
        try
		{
            Cursor cursor = getDatabase().query(trainListTable, null, where, value, null, null, null);
            list = new ArrayList<TrainNames >();
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                TrainNames train = new TrainNames();
                train.Id = cursor.getInt(cursor.getColumnIndexOrThrow("Id"));
                train.TrainNo = cursor.getString(cursor.getColumnIndexOrThrow("TrainNo"));
				train.TrainName = cursor.getString(cursor.getColumnIndexOrThrow("TrainName"));
				train.TrainFullName = cursor.getString(cursor.getColumnIndexOrThrow("TrainFullName"));
				train.SourceStationCode = cursor.getString(cursor.getColumnIndexOrThrow("SourceStationCode"));
				train.DestinationStationCode = cursor.getString(cursor.getColumnIndexOrThrow("DestinationStationCode"));
				train.DepartureTime = cursor.getString(cursor.getColumnIndexOrThrow("DepartureTime"));
				train.ArrivalTime = cursor.getString(cursor.getColumnIndexOrThrow("ArrivalTime"));
				train.TotalTime = cursor.getString(cursor.getColumnIndexOrThrow("TotalTime"));
				train.RunsOn = cursor.getString(cursor.getColumnIndexOrThrow("RunsOn"));
				train.TrainType = cursor.getString(cursor.getColumnIndexOrThrow("TrainType"));
				train.Pantry = cursor.getString(cursor.getColumnIndexOrThrow("Pantry"));
				train.Distance = cursor.getString(cursor.getColumnIndexOrThrow("Distance"));
				train.Speed = cursor.getString(cursor.getColumnIndexOrThrow("Speed"));
				train.IsOnlyPassenger = cursor.getString(cursor.getColumnIndexOrThrow("IsOnlyPassenger"));
                list.add(train);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            list = null;
        }
	    return list;
	}

	/**
	 * Always returns a list, never null. If a row fails part way, the rows added before it are
	 * kept.
	 */
	public static List<NtesSearchTrains> queryNtesTrains(String where, String... value)
	{
	    List<NtesSearchTrains> list = new ArrayList<>();
	    try
		{
            Cursor cursor = getDatabase().query(trainListTable, null, where, value, null, null, null);
            cursor.moveToFirst();
            while (!cursor.isAfterLast())
            {
                NtesSearchTrains train = new NtesSearchTrains();
                // Joins number and name with a space, so "12951" and "Express" become "12951
                // Express".
                train.Name = cursor.getString(cursor.getColumnIndexOrThrow("TrainNo")) + " " + cursor.getString(cursor.getColumnIndexOrThrow("TrainName"));
                train.Type = cursor.getString(cursor.getColumnIndexOrThrow("TrainType"));
                train.DeptTime = cursor.getString(cursor.getColumnIndexOrThrow("DepartureTime"));
                train.ArrTime = cursor.getString(cursor.getColumnIndexOrThrow("ArrivalTime"));
                train.SourceStation = cursor.getString(cursor.getColumnIndexOrThrow("SourceStationCode"));
                train.DestinationStation = cursor.getString(cursor.getColumnIndexOrThrow("DestinationStationCode"));
                // Pantry is stored as text; a non-numeric value throws NumberFormatException here
                // and ends the loop at this row.
                train.Pantry = Integer.parseInt(cursor.getString(cursor.getColumnIndexOrThrow("Pantry")));
                train.RunsOn = cursor.getString(cursor.getColumnIndexOrThrow("RunsOn"));

                list.add(train);
                cursor.moveToNext();
            }
            cursor.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
	    return list;
	}

	/**
	 * Insert-or-update keyed on _id. A null Id lets SQLite assign the key, while an Id with no
	 * matching row is inserted with that Id kept.
	 */
	public static void saveStation(RailwayStations station)
	{
	    try
		{
			ContentValues values = new ContentValues();
			values.put("StationName", station.StationName);
			values.put("StationCode", station.StationCode);
			values.put("StationNameAndCode", station.StationNameAndCode);
			values.put("Latitude", station.Latitude);
			values.put("Longitude", station.Longitude);
             values.put("State",station.State);
            values.put("Zone",station.Zone);
			if(station.Id == null || findStation("_id=?", ""+station.Id) == null)
			{
			    if(station.Id != null) values.put("_id", station.Id);
				getDatabase().insert(stationsTable, null, values);
			}
			else
			{
				getDatabase().update(stationsTable, values,"_id=?",new String[]{""+station.Id});
			}
        }
        catch (Exception e)
		{
            e.printStackTrace();
        }
	}

	/**
	 * Same insert-or-update pattern as saveStation, keyed on the Id column.
	 */
	public static void saveTrain(TrainNames train)
	{
		try
		{
			ContentValues values = new ContentValues();
			values.put("TrainNo", train.TrainNo);
			values.put("TrainName", train.TrainName);
			values.put("TrainFullName", train.TrainFullName);
			values.put("SourceStationCode", train.SourceStationCode);
			values.put("DestinationStationCode", train.DestinationStationCode);
			values.put("DepartureTime", train.DepartureTime);
			values.put("ArrivalTime", train.ArrivalTime);
			values.put("TotalTime", train.TotalTime);
            values.put("RunsOn", train.RunsOn);
			values.put("TrainType", train.TrainType);
			values.put("Pantry", train.Pantry);
			values.put("Distance", train.Distance);
			values.put("Speed", train.Speed);
			values.put("IsOnlyPassenger", train.IsOnlyPassenger);

			if(train.Id == null || findTrain("Id=?", ""+train.Id) == null)
			{
				if(train.Id != null) values.put("Id", train.Id);
				getDatabase().insert(trainListTable, null, values);
			}
			else
			{
				getDatabase().update(trainListTable, values,"Id=?",new String[]{""+train.Id});
			}
        }
        catch (Exception e)
		{
            e.printStackTrace();
        }
	}

	/**
	 * Returns an open cursor with substring matching on the combined name-and-code field; the
	 * caller must close it.
	 */
	public static Cursor getStationCursor(CharSequence charSequence)
	{
		return RailwayDatabase.getDatabase().query(stationsTable,null,
				"StationNameAndCode like ?", new String[]{"%"+charSequence+"%"},null,null,"StationNameAndCode");
	}

	/**
	 * Reads the row the cursor currently points at without moving it, so the caller must position
	 * it first; it also does not close the cursor.
	 */
	public static RailwayStations stationFromCursor(Cursor cursor)
	{
	    RailwayStations station = null;
	    if(cursor!=null && cursor.getCount()>0)
		{
            station = new RailwayStations();
            station.StationCode = cursor.getString(cursor.getColumnIndexOrThrow("StationCode"));
            station.StationName = cursor.getString(cursor.getColumnIndexOrThrow("StationName"));
            station.StationNameAndCode = cursor.getString(cursor.getColumnIndexOrThrow("StationNameAndCode"));
            station.Latitude = cursor.getString(cursor.getColumnIndexOrThrow("Latitude"));
            station.Longitude = cursor.getString(cursor.getColumnIndexOrThrow("Longitude"));
		}
        return station;
	}

	/**
	 * Exact match on the combined field, taking the first row. The finally block closes the cursor
	 * even if a column lookup throws.
	 */
	public static RailwayStations findStationByNameAndCode(String codeAndName)
	{
		RailwayStations railwayStation = null;
		Cursor cursor = RailwayDatabase.getDatabase().query(stationsTable, null,
				"StationNameAndCode = ?", new String[]{"" + codeAndName}, null, null, null);
		if(cursor != null)
		{
			try
			{
				if(cursor.getCount() > 0)
				{
					cursor.moveToFirst();
					railwayStation = new RailwayStations();
					railwayStation.StationCode = cursor.getString(cursor.getColumnIndexOrThrow("StationCode"));
					railwayStation.StationName = cursor.getString(cursor.getColumnIndexOrThrow("StationName"));
					railwayStation.StationNameAndCode = cursor.getString(cursor.getColumnIndexOrThrow("StationNameAndCode"));
					railwayStation.Latitude = cursor.getString(cursor.getColumnIndexOrThrow("Latitude"));
					railwayStation.Longitude = cursor.getString(cursor.getColumnIndexOrThrow("Longitude"));
				}
			}
			finally
			{
				cursor.close();
			}
		}
		return railwayStation;
	}

    /**
     * Prefix match, so "AB" can return a row coded "ABC". With no ordering given, which of several
     * matches comes back first is not fixed. Latitude and longitude are not filled.
     */
    public static RailwayStations findStationByCode(String code)
    {
        RailwayStations railwayStation = null;
        Cursor cursor = RailwayDatabase.getDatabase().query(stationsTable, null,
                "StationCode like ?", new String[]{code + "%"}, null, null, null);
        if(cursor != null)
        {
            try
            {
                if(cursor.getCount() > 0)
                {
                    cursor.moveToFirst();
                    railwayStation = new RailwayStations();
                    railwayStation.StationCode = cursor.getString(cursor.getColumnIndexOrThrow("StationCode"));
                    railwayStation.StationName = cursor.getString(cursor.getColumnIndexOrThrow("StationName"));
                    railwayStation.StationNameAndCode = cursor.getString(cursor.getColumnIndexOrThrow("StationNameAndCode"));
                }
            }
            finally
            {
                cursor.close();
            }
        }
        return railwayStation;
    }


	/**
	 * Reuses ProfileData as a carrier: email holds the train number, name holds the train name,
	 * and phone holds the combined column. Returns null when nothing matches.
	 */
	public static ArrayList<ProfileData> searchTrainDetails(String keyword) {
		Cursor cursor = getDatabase().query(trainDetailsTable, null,
				"TrainNumber like ? or TrainName like ?", new String[]{"%" + keyword + "%", "%" + keyword + "%"}, null, null, "TrainName");
		ArrayList<ProfileData> list = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			list = new ArrayList<ProfileData>();
			while (!cursor.isAfterLast()) {
				ProfileData profileData = new ProfileData();
				profileData.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("TrainNumber")));
				profileData.setName(cursor.getString(cursor.getColumnIndexOrThrow("TrainName")));
				profileData.setPhone(cursor.getString(cursor.getColumnIndexOrThrow("TrainNameAndNubmer")));
				list.add(profileData);
				cursor.moveToNext();
			}
		}

		return list;
	}

	/**
	 * Prefix match on name, returning the first row's number as an int, or -1 when none matches. A
	 * non-numeric number throws to the caller, since nothing here catches it.
	 */
	public static int getTrainNumber(String trainName) {
		Cursor cursor = getDatabase().query(trainDetailsTable, null,
				"TrainName like ? ", new String[]{trainName + "%"}, null, null, null);

		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			String trainNumber = cursor.getString(cursor.getColumnIndexOrThrow("TrainNumber"));
			return Integer.parseInt(trainNumber);
		} else
			return -1;
	}

	/**
	 * Exact match on either name or code. Returns {latitude, longitude} as strings, or null when
	 * no row matches.
	 */
	public static String[] getStationCoordinates(String station) {
		Cursor cursor = getDatabase().query(stationsTable,null,"StationName = ? or StationCode = ?", new String[]{"" + station, "" + station},null,null,null);
		String[] stationLatLong = null;
		if(cursor!=null && cursor.getCount()>0) {
			cursor.moveToFirst();
			stationLatLong = new String[2];
			stationLatLong[0] = cursor.getString(cursor.getColumnIndexOrThrow("Latitude"));
			stationLatLong[1] = cursor.getString(cursor.getColumnIndexOrThrow("Longitude"));
		}
		return stationLatLong;
	}
}
