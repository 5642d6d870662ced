/*
 * Stores PNR status records, PNR alarms, saved train route schedules and station and train lookup
 * tables in one SQLite database, and also sets up the tables described by Cache's TableInfo list.
 * Schema work happens in the SQLiteOpenHelper callbacks. Hand-written CREATE statements and column
 * patching for the older tables run first, then the generated table definitions, then numbered SQL
 * scripts from the migrations asset folder; onCreate also builds the generated indexes. The static
 * data methods reach the database through getDatabase(), not through this helper instance. Reading
 * a PNR row through getSingleSearchResultObject can write back and turn auto tracking off, so list
 * and lookup calls may update rows. A saved route is one parent row plus station rows, linked by a
 * foreign key column and cleaned up by a delete trigger.
 */
package com.ixvara.orm;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.ixvara.calendar.CalendarHelper;
import com.ixvara.calendar.EventDetails;
import com.ixvara.gson_models.SearchResult;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.AuthSession;
import com.ixvara.model.TrainRoute;
import com.ixvara.model.TrainSchedule;
import com.ixvara.other.RouteSaveException;
import com.ixvara.orm.util.IOUtils;
import com.ixvara.orm.util.NaturalOrderComparator;
import com.ixvara.orm.util.SQLiteUtils;
import com.ixvara.orm.util.SqlParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The instance side of this helper only creates and upgrades the schema; the static methods below
 * do the reads and writes that the rest of the app asks for.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {
	
/**
 * Schema version given to SQLiteOpenHelper. Raising it makes the next open call onUpgrade, and it
 * is the upper bound for which numbered migration scripts run.
 */
private static final int DATABASE_VERSION = 89;
	
	/**
	 * Parser mode taken from Configuration. executeSqlScript compares it with "delimited",
	 * ignoring case; any other value, null included, selects the line-per-statement reader.
	 */
	private final String mSqlParser;
	
	
	//PNR Table related constants
	static String [] column_names={"_id","pnr","train_no","name","dest","doj",
	"chart_status","seat_status","class","from_station","to_station",
	"boarding_time","arrival_time","source_station_code","destination_station_code","pnr_auto_tracking"};
	
	/**
	 * Column types matched to column_names by index: the upgrade loop adds column_names[i] with
	 * column_types[i], so both arrays must keep the same length and order. Each holds 16 entries.
	 */
	static String [] column_types={" integer primary key autoincrement ","  long  "," long "," text "," text "," text "," text ",
		" text ",	" text "," text "," text ", " text "," text "," text "," text "," text "};
	
//Alarm Table related constants
	static String [] column_names_alarm={"id","dated","timed","alarmpnr","from_station","to_station","train_date"};
	
	/**
	 * Alarm column types, paired by index with column_names_alarm in the same way; the upgrade
	 * loop adds any of these seven columns that an existing alarm table lacks.
	 */
	static String [] column_names_alarm_types={"integer primary key autoincrement"," text "," text "," text "," text "," text "," text "};
	
	/**
	 * Database file name passed to SQLiteOpenHelper. The helper creates and upgrades this file,
	 * not the file named in Configuration.
	 */
	public final static String PNRStatusdatabase="PNRStatus_Database";
	/**
	 * One row per PNR. performOncreatePrevious declares pnr unique, and the lookups and the
	 * conflict handling in insert rely on that.
	 */
	public static final String PNRSTATUS="pnrstatus";

	/**
	 * Primary key column of the alarm table; pnrstatus uses ID ("_id") instead.
	 */
	public static final String KEY_ID="id";
	/**
	 * The pnrstatus "name" column; insert and getSingleSearchResultObject use it for the train
	 * name.
	 */
	public static final String TNAME="name";	//PNR_Train_name
	

	public static final String PNR="pnr";
	public static final String TRAIN_NO="train_no";
	public static final String DEST="dest";
	public static final String DOJ="doj";
	public static final String CHART_STATUS="chart_status";
	public static final String SEAT_STATUS="seat_status";
	
	public static final String ClassName="ClassName";
	public static final String TrainType="TrainType";
	
		public static final String CLASS="class";
		public static final String FROM_STATION = "from_station";
		public static final String TO_STATION="to_station";
		public static final String BOARDING_TIME="boarding_time";
		public static final String ARRIVAL_TIME="arrival_time";
		public static final String SOURCE_STATION_CODE="source_station_code";
		public static final String DESTINATION_STATION_CODE="destination_station_code";
		public static final String TRAIN_DATE="train_date";
		/**
		 * ID and TRAIN_ID both hold "_id". TRAIN_ID orders the pnrstatus listings and keys
		 * TrainDetails, and ID is read back as the SearchResult primary key.
		 */
		public static final String ID="_id";
		public static final String TRAIN_ID="_id";
	
	public static final String Pantry="Pantry";
	public static final String IsAuto="IsAuto";
	
		/**
		 * Stored as a long. insert writes it only when lastRefreshed is nonzero, and
		 * getSingleSearchResultObject reads it back into lastRefreshed.
		 */
		public static final String LAST_SYNC = "LastSyncTime";
	
	public static final String TotalFare="TotalFare";
	public static final String SeatDetail="SeatDetail";
	public static final String DepartureHaltTime="DepartureHaltTime";
	public static final String ArrivalHaltTime="ArrivalHaltTime";
	public static final String ArrivalDate="ArrivalDate";
	public static final String TravelDistance="TravelDistance";
	
	public static final String BOOKING_STATUS="BookingStatus";
	public static final String DEPARTURE_PLATFORM="DeparturePlatform";
	public static final String ARRIVAL_PLATFORM="ArrivalPlatform";
	
	/**
	 * The alarm column holding the PNR an alarm belongs to; getAllAlarm matches it against
	 * pnrstatus.pnr.
	 */
	public static final String KEY_ALARM_PNR="alarmpnr";
	public static final String ALARM="alarm";		
	public static final String KEY_DATED="dated";
	public static final String KEY_TIMED="timed";
	
	/**
	 * Holds the text "1" or "0" as written by updateAutotracking. getSearchResultArrayList filters
	 * on "1" when it is asked for tracked PNRs only.
	 */
	public static final String PNR_AUTO_TRACKING = "pnr_auto_tracking";
	/**
	 * Holds the id returned by CalendarHelper.insertEvent. It is written only when insert creates
	 * a new row whose journey lies within the tracking window.
	 */
	public static final String CALENDAR_EVENT_ID = "CalendarEventId";
	
	private static String TABLE_RAILWAY_STATIONS = "RailwayStations";
    public static final String STATIONS_ID = "_id";
        public static final String STATION_NAME = "StationName";
        public static final String STATION_CODE = "StationCode";
        public static final String STATION_NAME_AND_CODE = "StationNameAndCode";
        public static final String STATION_LATITUDE = "Latitude";
        public static final String STATION_LONGITUDE = "Longitude";
        public static final String STATION_STATE = "State";
        public static final String STATION_ZONE = "Zone";

    private static String TABLE_TRAIN_DETAILS = "TrainDetails";
    private static final String ROUTE_SCHEDULE = "route_schedule";
    /**
     * The literal is the stored column name, so it must stay exactly as spelled to match
     * TrainDetails tables that already exist.
     */
    public static final String TRAIN_NAME_AND_NUMBER = "TrainNameAndNubmer";
    public final static String TRAIN_NAME = "TrainName";
    public final static String TRAIN_NUMBER = "TrainNumber";
    /**
     * Asset folder read by executeMigrations. A file named like "87.sql" is the script for schema
     * version 87.
     */
    public static final String MIGRATION_PATH = "migrations";

    //SAVED ROUTE SCHEDULE Columns
    public static final String ROUTE_SCHEDULE_PRIMARY_COLUMN = "_id";

    public static final String ROUTE_SCHEDULE_RUNS_ON = "RunsOn";
    public static final String ROUTE_SCHEDULE_PANTRY = "Pantry";
    public static final String ROUTE_SCHEDULE_ECATERING = "ECatering";

    public static final String ROUTE_SCHEDULE_BOARDCATERING = "BoardCatering";
    /**
     * Column in pnrstatus that insert writes only when the value is not empty.
     */
    public  static final String COACH_POSITION = "CoachPosition";
    /**
     * Trigger name shared by the fresh-install CREATE TRIGGER and the upgrade's CREATE TRIGGER IF
     * NOT EXISTS.
     */
    private static final String SAVE_ROUTE_SCHEDULE_TRIGGER = "saved_route_schedule_trigger";

    //SAVED ROUTE STATION Columns
    private static final String ROUTE_SCHEDULE_STATIONS = "route_schedule_stations";
    public static final String ROUTE_SCHEDULE_STATIONS_PRIMARY_COLUMN = "_id";
    public static final String ROUTE_SCHEDULE_STATIONS_STATION_NAME = "StationName";
        public static final String ROUTE_SCHEDULE_STATIONS_STATION_CODE = "StationCode";
        public static final String ROUTE_SCHEDULE_STATIONS_ARRIVAL = "Arrival";
        public static final String ROUTE_SCHEDULE_STATIONS_DEPARTURE = "Departure";
        public static final String ROUTE_SCHEDULE_STATIONS_HALT = "Halt";
        public static final String ROUTE_SCHEDULE_STATIONS_DISTANCE = "Distance";
        public static final String ROUTE_SCHEDULE_STATIONS_PANTRY = "Pantry";
    public static final String ROUTE_SCHEDULE_STATIONS_BOARDCATERING = "BoardCatering";
    public static final String ROUTE_SCHEDULE_STATIONS_ECATERING = "ECatering";
    public static final String ROUTE_SCHEDULE_STATIONS_LATITUDE = "Latitude";
        public static final String ROUTE_SCHEDULE_STATIONS_LONGITUDE = "Longitude";
        /**
         * Integer column pointing at route_schedule._id; saveRouteSchedule and getRouteObjects
         * pass the id as a string of digits.
         */
        public static final String ROUTE_SCHEDULE_STATIONS_FOREIGN_KEY = "RouteScheduleForeignKey";

        /**
         * These definitions leave out the leading CREATE keywords, so the same text can take
         * "create table" on a fresh install or "create table if not exists" on upgrade.
         */
        private static String railwayStationTableQuery = TABLE_RAILWAY_STATIONS + " ( " + STATIONS_ID + " integer "+
                "primary key autoincrement , "+STATION_NAME+" text, "+STATION_CODE+" text, "+STATION_NAME_AND_CODE+" text, "+
                STATION_LATITUDE +" text, "+STATION_LONGITUDE+" text, "+STATION_STATE+" text, "+STATION_ZONE+" text"+")";

        private static String trainDetailsTableQuery = TABLE_TRAIN_DETAILS + " ( " + TRAIN_ID + " integer "+
                "primary key autoincrement , "+TRAIN_NAME+" text, "+TRAIN_NUMBER+" text, "+TRAIN_NAME_AND_NUMBER+" text)";

    /**
     * unique(TrainNumber) makes a second save of the same train number conflict. saveRouteSchedule
     * sees that as an insert id of -1 and turns it into an update.
     */
    private static String routeScheduleTableQuery= ROUTE_SCHEDULE + " ( " + ROUTE_SCHEDULE_PRIMARY_COLUMN + " integer "+
            "primary key autoincrement , "+TRAIN_NUMBER+" text, "+TRAIN_NAME+" text,"+ROUTE_SCHEDULE_PANTRY+" text, "+
            ROUTE_SCHEDULE_BOARDCATERING+" text, "+ ROUTE_SCHEDULE_ECATERING+" text, "+ROUTE_SCHEDULE_RUNS_ON +" text"+", unique "+"("+TRAIN_NUMBER +")"+")";

    private static String routeScheduleStationsTableQuery = ROUTE_SCHEDULE_STATIONS + " ( " + ROUTE_SCHEDULE_STATIONS_PRIMARY_COLUMN + " integer "+
            "primary key autoincrement , "+ ROUTE_SCHEDULE_STATIONS_STATION_NAME +" text"+", "+ROUTE_SCHEDULE_STATIONS_STATION_CODE+" text"+", "+
            ROUTE_SCHEDULE_STATIONS_ARRIVAL +" text"+", "+ROUTE_SCHEDULE_STATIONS_DEPARTURE+" text"+", "+ROUTE_SCHEDULE_STATIONS_HALT+" text"+", "+
            ROUTE_SCHEDULE_STATIONS_DISTANCE+" text, "+ROUTE_SCHEDULE_STATIONS_PANTRY+" text, "+ROUTE_SCHEDULE_STATIONS_BOARDCATERING+" text, "+
            ROUTE_SCHEDULE_STATIONS_ECATERING+" text, "+ROUTE_SCHEDULE_STATIONS_LATITUDE+" text, "+ROUTE_SCHEDULE_STATIONS_LONGITUDE+" text, "+
            ROUTE_SCHEDULE_STATIONS_FOREIGN_KEY+" integer, foreign key ("+ROUTE_SCHEDULE_STATIONS_FOREIGN_KEY+") references "+
            ROUTE_SCHEDULE+" ("+ROUTE_SCHEDULE_PRIMARY_COLUMN+")"+")";

    /**
     * After a route_schedule row is deleted, this trigger removes its station rows, so
     * deleteRouteScheduleEntry only has to delete from the parent table.
     */
    private static String saveScheduleDeleteTrigger = SAVE_ROUTE_SCHEDULE_TRIGGER+" "+
            "AFTER DELETE ON "+ROUTE_SCHEDULE+
            " BEGIN "+
            "DELETE FROM "+ROUTE_SCHEDULE_STATIONS+" WHERE "+ROUTE_SCHEDULE_STATIONS_FOREIGN_KEY +" = "+"OLD."+ROUTE_SCHEDULE_PRIMARY_COLUMN+";"+
            " END;";

	/**
	 * SQLiteOpenHelper's constructor does not open the database, so the asset copy below finishes
	 * before any onCreate, onUpgrade or onOpen call.
	 */
	public DatabaseHelper(Configuration configuration) {
		super(configuration.getContext(), PNRStatusdatabase, null, DATABASE_VERSION);
        // The copied file name comes from Configuration and is separate from the PNRStatusdatabase
        // name passed to super.
        copyAttachedDatabase(configuration.getContext(), configuration.getDatabaseName());
		mSqlParser = configuration.getSqlParser();
	}
	
	@Override
	public void onOpen(SQLiteDatabase db){
		executePragmas(db);
	}
	
	/**
	 * On a fresh install the hand-written tables exist before the generated tables and migration
	 * scripts run, and indexes come last so they are built on the final schema.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		performOncreatePrevious(db);
        executePragmas(db);
        executeCreate(db);
        // An oldVersion of -1 makes every script numbered 0 or above eligible, up to the version
        // that db reports at this point.
        executeMigrations(db, -1, db.getVersion());
        executeCreateIndex(db);
	}
	
	/**
	 * performOnupgradePrevious patches the hand-written tables first. The generated table
	 * definitions then run again, and only scripts numbered above oldVersion and at most
	 * newVersion are applied; for example, an upgrade from 86 to 89 runs 87.sql, 88.sql and
	 * 89.sql.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		performOnupgradePrevious(db);
        executePragmas(db);
        executeCreate(db);
        executeMigrations(db, oldVersion, newVersion);
	}
	
	/**
	 * Creates the hand-written tables and the trigger. All seven statements share one try block,
	 * so if one fails (for example because its table already exists when this runs during an
	 * upgrade) the statements after it are skipped and only a stack trace is printed.
	 */
	private void performOncreatePrevious(SQLiteDatabase db) {
        String stations_table_query = " create table " + railwayStationTableQuery;
        String train_details_table_query = " create table " + trainDetailsTableQuery;
        String route_table_query = " create table " + routeScheduleTableQuery;
        String route_stations_table_query = " create table " + routeScheduleStationsTableQuery;
        String trigger = "CREATE TRIGGER " + saveScheduleDeleteTrigger;

        try {
			// Holds more columns than column_names, which lists only the older subset that the
			// upgrade loop can add.
			db.execSQL( " create table pnrstatus ( _id integer primary key autoincrement , pnr long  unique, train_no long "
					+ ", name text ,dest text ,doj text ,chart_status text "
					+ ", seat_status text , class text , from_station text , to_station text , boarding_time text "
					+ ", arrival_time text , source_station_code text , destination_station_code text, "+PNR_AUTO_TRACKING+" text " +
                    ","+BOOKING_STATUS+" text "+","+ DEPARTURE_PLATFORM + " text "+","+ ARRIVAL_PLATFORM + " text "+
					","+TotalFare +" text , "+SeatDetail+" text , "+DepartureHaltTime+" text , "+ArrivalHaltTime
                        +" text , "+ArrivalDate + " text , "+TravelDistance+" text , "+Pantry +" integer , "+IsAuto+" integer , "+TrainType+" text"+", "+ClassName+" text"+", "+
                        LAST_SYNC+" long "+", "+CALENDAR_EVENT_ID+" long "+", "+COACH_POSITION + " text"+")");
			
			// The alarm table has no uniqueness beyond its autoincrement id, so one PNR can have
			// several alarms; getAlarmFromPnr and getAlarmTimeList return all of them.
			db.execSQL( " create table alarm ( id integer primary key autoincrement , "
					+ "dated text , timed text , alarmpnr text , from_station text , to_station text , train_date text )");

            db.execSQL(stations_table_query);
            db.execSQL(train_details_table_query);
            db.execSQL(route_table_query);
            db.execSQL(route_stations_table_query);
            // Runs after route_schedule exists, because SQLite attaches the trigger to that table.
            db.execSQL(trigger);

		}
		catch (SQLException e) {
			e.printStackTrace();

		}
	}

	/**
	 * Brings the hand-written tables forward from the stored version, which SQLiteOpenHelper
	 * updates only after onUpgrade returns, so it is still the old version here. Below 9,
	 * pnrstatus and alarm are dropped and rebuilt, and their rows are lost. From 9 upward rows are
	 * kept, and missing columns, tables and the trigger are added. SQLExceptions are caught, so a
	 * failed step is printed and the upgrade goes on.
	 */
	private void performOnupgradePrevious(final SQLiteDatabase database) {
        try{
            if (database.getVersion() < 9) {
                // upgrade the table from previous
                database.execSQL("DROP TABLE IF EXISTS " + ALARM);
                database.execSQL("DROP TABLE IF EXISTS " + PNRSTATUS);
                onCreate(database);
            } else {
                // Installs from 9 to 86 also go through onCreate. Its plain CREATE TABLE fails on
                // the existing pnrstatus table, and the IF NOT EXISTS block below supplies the
                // tables it skipped.
                if (database.getVersion() < 87) {
                    // upgrade the table from previous

                    database.execSQL("DROP TABLE IF EXISTS NtesSearchTrainsHistory");

                    // From 9 to 86 the history table above is dropped before onCreate, and the
                    // block below then adds what the install lacks. Existing pnrstatus and alarm
                    // rows are kept.
                    onCreate(database);
                }

                // Querying every column yields cursors whose column lists show what each table
                // lacks. getColumnIndex returns -1 for a missing column, and that -1 triggers an
                // ALTER TABLE ADD COLUMN.
                try {
                    Cursor cursor = database.query(
                            PNRSTATUS,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null);
                    Cursor cursor2 = database
                            .query(ALARM, null, null, null, null, null, null);

                    // For example, a pnrstatus table created before pnr_auto_tracking existed
                    // gives -1 at index 15, so the loop runs ALTER TABLE pnrstatus ADD COLUMN
                    // pnr_auto_tracking with type text.
                    for (int i = 0; i < column_names.length; i++) {
                        if (cursor.getColumnIndex(column_names[i]) == -1) {
                            database.execSQL(" ALTER TABLE "+PNRSTATUS+" ADD COLUMN "+column_names[i]+" "
                                    +column_types[i]+" ");
                        }
                    }

                    for (int i = 0; i < column_names_alarm.length; i++) {
                        if (cursor2.getColumnIndex(column_names_alarm[i]) == -1) {
                            database.execSQL(" ALTER TABLE " + ALARM
                                    + " ADD COLUMN " + column_names_alarm[i]
                                    + "  " + column_names_alarm_types[i] + " ");
                            // Prints the name of each alarm column that was just added.
                            System.out.println(column_names_alarm[i]);
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // This check has its own try, so a failure while patching pnrstatus or alarm does
                // not skip it. If route_schedule_stations does not exist yet, the query throws and
                // is printed, and the IF NOT EXISTS block below creates the table with StationCode
                // already in it.
                try {
                    Cursor cursor = database.query(
                            ROUTE_SCHEDULE_STATIONS,
                            null,
                            null,
                            null,
                            null,
                            null,
                            null);
                    if (cursor.getColumnIndex(ROUTE_SCHEDULE_STATIONS_STATION_CODE) == -1) {
                        database.execSQL(" ALTER TABLE "+ROUTE_SCHEDULE_STATIONS+" ADD COLUMN "+ROUTE_SCHEDULE_STATIONS_STATION_CODE+"  text ");
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {
                    // At exactly version 61 route_schedule is dropped and recreated from the
                    // current definition, and every station row is deleted, so routes saved under
                    // that version are discarded, not carried over.
                    if (database.getVersion() == 61) {
                        String saved_stations_table_query = " create table " + routeScheduleTableQuery;
                        database.execSQL("DROP TABLE IF EXISTS " + ROUTE_SCHEDULE);
                        database.execSQL(saved_stations_table_query);
                        database.delete(ROUTE_SCHEDULE_STATIONS, null, null);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                try {

                    // Below 66 the station lookup table gets Latitude, Longitude, State and Zone.
                    // Each column is added only if getColumnIndex reports it missing, so a table
                    // that already has some of them gains only the rest.
                    if (database.getVersion() < 66) {
                        Cursor cursor = database
                                .query(TABLE_RAILWAY_STATIONS, null, null, null, null, null, null);
                        if (cursor != null) {
                            if (cursor.getColumnIndex(STATION_LATITUDE) == -1) {
                                database.execSQL(" ALTER TABLE " + TABLE_RAILWAY_STATIONS + " ADD COLUMN " + STATION_LATITUDE + "  "
                                        + "text" + " ");
                            }
                            if (cursor.getColumnIndex(STATION_LONGITUDE) == -1) {
                                database.execSQL(" ALTER TABLE " + TABLE_RAILWAY_STATIONS + " ADD COLUMN " + STATION_LONGITUDE + "  "
                                        + "text" + " ");
                            }
                            if (cursor.getColumnIndex(STATION_STATE) == -1) {
                                database.execSQL(" ALTER TABLE " + TABLE_RAILWAY_STATIONS + " ADD COLUMN " + STATION_STATE + "  "
                                        + "text" + " ");
                            }
                            if (cursor.getColumnIndex(STATION_ZONE) == -1) {
                                database.execSQL(" ALTER TABLE " + TABLE_RAILWAY_STATIONS + " ADD COLUMN " + STATION_ZONE + "  "
                                        + "text" + " ");
                            }
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
                // IF NOT EXISTS lets this block run on every upgrade from 9 onward while adding
                // only the tables and the trigger that an older install lacks.
                String railway_stations_table_query = " create table if not exists " + railwayStationTableQuery;

                String train_details_table_query = " create table if not exists " + trainDetailsTableQuery;

                String route_table_query=" create table if not exists "+routeScheduleTableQuery;


                        String stations_table_query=" create table if not exists "+routeScheduleStationsTableQuery;

                        String trigger = "CREATE TRIGGER IF NOT EXISTS "+saveScheduleDeleteTrigger;

                // These statements sit outside the inner try blocks, so a failure here reaches the
                // outer catch and ends the method with a printed trace.
                database.execSQL(railway_stations_table_query);
                database.execSQL(train_details_table_query);
                database.execSQL(route_table_query);
                database.execSQL(stations_table_query);
                database.execSQL(trigger);
            }
        }
        catch(SQLException e){
            e.printStackTrace();
        }
	}

      /**
       * Each static method fetches the database through Cache.openDatabase() on every call and
       * keeps no reference of its own.
       */
      public static SQLiteDatabase getDatabase(){
          return Cache.openDatabase();
      }
	
	/**
	 * Adds one alarm row: millisecs goes into dated, date into timed, and the other arguments into
	 * the columns of the same name. Returns the new row id, or -1 if SQLite ignored the row on a
	 * conflict.
	 */
	public static long createALARM(String millisecs, String date, String Alarmpnrno, String from_station, String to_station, String train_date)
	{
		ContentValues initialvaluesalarm = new ContentValues();
		initialvaluesalarm.put(KEY_DATED, millisecs);
		initialvaluesalarm.put(KEY_TIMED, date);
		initialvaluesalarm.put(KEY_ALARM_PNR, Alarmpnrno);
		initialvaluesalarm.put(FROM_STATION, from_station);
		initialvaluesalarm.put(TO_STATION, to_station);
		initialvaluesalarm.put(TRAIN_DATE, train_date);
		return getDatabase().insertWithOnConflict(ALARM, null, initialvaluesalarm, SQLiteDatabase.CONFLICT_IGNORE);
	}
	
	/**
	 * Builds one pair per alarm row by looking up the alarm's PNR in pnrstatus. The AuthSession in
	 * each pair carries alarm columns: timed in the access token, dated in the refresh token,
	 * alarmpnr in the user id and the alarm id in the session id. Returns null, not an empty list,
	 * when there are no alarms.
	 */
	public static ArrayList<Pair<AuthSession, SearchResult>> getAllAlarm() {
        Cursor cursor = getDatabase()
                .query(ALARM, null, null, null, null, null, null);
		ArrayList<Pair<AuthSession, SearchResult>> allalarmslist = null;
		Cursor c = null;
		if (cursor != null && cursor.getCount() > 0) {
			cursor.moveToFirst();
			allalarmslist = new ArrayList<>();
			while (!cursor.isAfterLast()) {
				String pnrno = cursor
						.getString(cursor.getColumnIndexOrThrow("alarmpnr"));
				// pnr is unique, so c holds at most one row. If the PNR row is gone, reading from
				// the empty cursor throws, and the catch below skips that alarm.
				c = getDatabase().query(PNRSTATUS, null, PNR + " =? ",
						new String[]{pnrno}, null, null, null);
                if (c!=null) {
                    c.moveToFirst();
                    try {
                        // A null chart status means only the tracking window check can turn auto
                        // tracking off for this row.
                        SearchResult sr = getSingleSearchResultObject(c,null);
                        AuthSession authSession = new AuthSession();
                        authSession.setAccessToken(cursor.getString(cursor.getColumnIndexOrThrow("timed")));
                        authSession.setRefreshToken(cursor.getString(cursor.getColumnIndexOrThrow("dated")));
                        authSession.setUserId(cursor.getString(cursor.getColumnIndexOrThrow("alarmpnr")));
                        authSession.setSessionId(cursor.getString(cursor.getColumnIndexOrThrow("id")));
                        allalarmslist.add(new Pair<>(authSession, sr));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    c.close();
                }
				// Advances the outer alarm cursor whether or not the PNR lookup produced a pair.
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();

		return allalarmslist;
	}
	
	/**
	 * Matches the argument against the alarm id column, not alarmpnr. Returns an open cursor that
	 * the caller must close, or null if the query threw.
	 */
	public static Cursor checkSingleAlarm(String Alarmpnrno)
	{
		Cursor cls=null;
		try
		{
			cls= getDatabase().query(ALARM, null, "  id = ?", new String[]{Alarmpnrno}, null, null, null);	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return cls;
	}
	
	/**
	 * Deletes the alarm whose id equals the argument and returns the number of rows removed: 0
	 * when no id matched, -1 if the delete threw.
	 */
	public static long deleteAlarm(String pnr)
	{
		long id = -1;
		try 
		{
			id= getDatabase().delete(ALARM, "id" + " = ?", new String[]{pnr});	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		return id;
	}
	
	/**
	 * Returns, as strings, the ids of every alarm whose alarmpnr equals the argument. The list is
	 * empty when there are none or when the query fails.
	 */
	public static ArrayList<String> getAlarmFromPnr(String Alarmpnrno)
	{
		Cursor cls=null;
		ArrayList<String>dates = new ArrayList<String>();
		try
		{
			cls= getDatabase().query(ALARM, new String[]{KEY_ID}, KEY_ALARM_PNR+" = ?", new String []{Alarmpnrno}, null, null, null);
			if(cls.getCount()!=0)
			{
				cls.moveToFirst();
				while(cls.isAfterLast()==false)
				{
					dates.add(cls.getString(cls.getColumnIndexOrThrow(KEY_ID)));
					cls.moveToNext();
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		
		return dates;		
	}

	/**
	 * Removes the pnrstatus row for one PNR and leaves alarms that name that PNR in place.
	 */
	public static void deleteHISTORY(String pnr)
	{
		try
		{
			getDatabase().delete(PNRSTATUS, PNR +" = ?", new String[]{pnr});	
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	
	}
	
	/**
	 * Reports whether a pnrstatus row exists for result.Pnr. On any exception it answers true, so
	 * callers treat a failed check as an existing row.
	 */
	public static boolean isPnrExist(SearchResult result)
	{
		Cursor c = null;
		boolean isExit =false;
		try
		{
			c= getDatabase().query(PNRSTATUS, null, PNR + "=?", new String []{result.Pnr}, null, null, null);
			if(c!=null){
				isExit = c.getCount() == 0 ? false:true;
			}	
		}
		catch(Exception e)
		{
			e.printStackTrace();
			isExit= true;
			}
		finally{
			if(c!=null)
				c.close();
		}
		return isExit;
	}

	/**
	 * deleteAllPnr and clearPnrHistory both empty the whole pnrstatus table and leave alarm rows
	 * untouched.
	 */
	public static void deleteAllPnr(){

		try
		{
			getDatabase().delete(PNRSTATUS, null, null);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	public static void clearPnrHistory() {
		try {
			getDatabase().delete(PNRSTATUS, null, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Lists PNR rows newest first by _id, optionally only those whose pnr_auto_tracking is "1",
	 * capped by limit as SQLiteDatabase.query takes it (null means no cap). The localized
	 * chart-prepared string is fetched once and passed into each row's conversion, which may
	 * switch tracking off for matching rows. A row that fails to convert is skipped, and a failed
	 * query gives an empty list.
	 */
	public static ArrayList<SearchResult> getSearchResultArrayList(boolean onlyAutoTracking, Context context, String limit) {
		ArrayList<SearchResult> list = new ArrayList<SearchResult>();
		String chartPreparedStatus = null;
		if (context != null)
			context.getSharedPreferences("shared_pref",
					Context.MODE_PRIVATE);
		Cursor c = null;
		try {
			if (onlyAutoTracking) {
				c = getDatabase().query(PNRSTATUS, null, PNR_AUTO_TRACKING + " =? ", new String[]{"1"}, null, null, TRAIN_ID + " DESC", limit);
			} else
				c = getDatabase()
						.query(PNRSTATUS, null, null, null, null,
								null, TRAIN_ID + " DESC", limit);
			if (c.getCount() != 0) {
				c.moveToFirst();
				chartPreparedStatus = context.getString(R.string.Chart_Prepared);
				while (!c.isAfterLast()) {
					SearchResult sresult_;
					try {
						sresult_ = getSingleSearchResultObject(c, chartPreparedStatus);
						list.add(sresult_);
					} catch (Exception e) {
						e.printStackTrace();
					}
					c.moveToNext();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null)
			c.close();

		return list;
	}

    /**
     * Converts the cursor's current row into a SearchResult, so the caller must position the
     * cursor first. A missing column makes getColumnIndexOrThrow throw, and the callers catch that
     * per row.
     */
    private static SearchResult getSingleSearchResultObject(Cursor c, String chartPreparedStatus) {
        SearchResult sresult = new SearchResult();
        sresult.primaryKey = c.getLong(c.getColumnIndexOrThrow(ID));
        sresult.Pnr = c.getString(c.getColumnIndexOrThrow(PNR));

        sresult.Number = c.getString(c.getColumnIndexOrThrow(TRAIN_NO));
        sresult.TrainName = c.getString(c.getColumnIndexOrThrow(TNAME));

        sresult.lastRefreshed = c.getLong(c.getColumnIndexOrThrow(LAST_SYNC));
        sresult.calendarEventId = c.getLong(c.getColumnIndexOrThrow(CALENDAR_EVENT_ID));


        try {
            String[] arr = null;
            // A DOJ stored as yyyy-MM-dd has a four-character first part, so it is parsed and
            // rewritten as dd-MM-yyyy. A value already in dd-MM-yyyy has a two-character first
            // part and is kept as stored. A null DOJ leaves arr null, so BoardingDate is set to
            // null.
            if(c.getString(c.getColumnIndexOrThrow(DOJ))!=null)
            arr = c.getString(c.getColumnIndexOrThrow(DOJ)).split("-");

            if (arr != null && arr[0].length() > 2) {
                DateFormat originalformat = new SimpleDateFormat("yyyy-MM-dd");
                Date date = originalformat.parse(c.getString(c
                        .getColumnIndexOrThrow(DOJ)));

                DateFormat targetFormat = new SimpleDateFormat("dd-MM-yyyy");
                String formattedDate = targetFormat.format(date);

                sresult.BoardingDate = formattedDate;

            }
            else
                sresult.BoardingDate = c
                        .getString(c.getColumnIndexOrThrow(DOJ));
        } catch (Exception e) {
            e.printStackTrace();
        }


        sresult.ChartPrepair = c.getString(c.getColumnIndexOrThrow(CHART_STATUS));
        // tracking is switched off once the chart is prepared or the journey is outside the tracking window
        if ((chartPreparedStatus != null && sresult.ChartPrepair != null
                && sresult.ChartPrepair.equals(chartPreparedStatus)) || !RailApiHelper.isWithinTrackingWindow(sresult) ) {
            boolean tracking = false;
            // The returned object shows "0" only when updateAutotracking found and updated the
            // row. Otherwise it keeps the stored value, so the object always matches what is in
            // the table.
            if (updateAutotracking(sresult.Pnr.trim(), tracking))
                sresult.isAutoTrackingFeatureOn = "0";
            else
                sresult.isAutoTrackingFeatureOn = c.getString(c.getColumnIndexOrThrow(PNR_AUTO_TRACKING));
        } else {
            sresult.isAutoTrackingFeatureOn = c.getString(c.getColumnIndexOrThrow(PNR_AUTO_TRACKING));
        }

        sresult.status = c.getString(c.getColumnIndexOrThrow(SEAT_STATUS));
        sresult.Classs =  c.getString(c.getColumnIndexOrThrow(CLASS));
        sresult.BoardingName = c.getString(c.getColumnIndexOrThrow(FROM_STATION));
        sresult.DestinationName =  c.getString(c.getColumnIndexOrThrow(TO_STATION));
        sresult.boardingTime =  c.getString(c.getColumnIndexOrThrow(BOARDING_TIME));
        sresult.ArrivalTime =  c.getString(c.getColumnIndexOrThrow(ARRIVAL_TIME));

        sresult.FromStation =  c.getString(c.getColumnIndexOrThrow(SOURCE_STATION_CODE));
        sresult.ToStation =  c.getString(c.getColumnIndexOrThrow(DESTINATION_STATION_CODE));

        sresult.bookingStatus =  c.getString(c.getColumnIndexOrThrow(BOOKING_STATUS));
        sresult.DeparturePlatform =  c.getString(c.getColumnIndexOrThrow(DEPARTURE_PLATFORM));
        sresult.ArrivalPlatform =  c.getString(c.getColumnIndexOrThrow(ARRIVAL_PLATFORM));
        sresult.CoachPosition =  c.getString(c.getColumnIndexOrThrow(COACH_POSITION));
        sresult.TotalFare =  c.getString(c.getColumnIndexOrThrow(TotalFare));
        sresult.seatDetail =  c.getString(c.getColumnIndexOrThrow(SeatDetail));
        sresult.DepartureHaltTime =  c.getString(c.getColumnIndexOrThrow(DepartureHaltTime));
        sresult.ArrivalHaltTime =  c.getString(c.getColumnIndexOrThrow(ArrivalHaltTime));
        sresult.ArrivalDate =  c.getString(c.getColumnIndexOrThrow(ArrivalDate));
        sresult.TravelDistance =  c.getString(c.getColumnIndexOrThrow(TravelDistance));
        sresult.Pantry =  c.getInt(c.getColumnIndexOrThrow(Pantry));
        sresult.IsAuto =  c.getInt(c.getColumnIndexOrThrow(IsAuto));
        sresult.TrainType =  c.getString(c.getColumnIndexOrThrow(TrainType));
        sresult.ClassName =  c.getString(c.getColumnIndexOrThrow(ClassName));
        return sresult;
    }

    /**
     * Returns the dated and timed values of every alarm for one PNR, keyed "date" and "time". The
     * list is empty when there are no rows or the query fails.
     */
    public static ArrayList<HashMap<String, String>> getAlarmTimeList(String
                                                                              AlarmPnr) {
		Cursor cursor = null;
		ArrayList<HashMap<String, String>> times = new ArrayList<HashMap<String, String>>();
		try {
			cursor = getDatabase().query(ALARM, new String[]{KEY_TIMED, KEY_DATED},
					KEY_ALARM_PNR + " = ?", new String[]{AlarmPnr},
					null, null, null);
			if (cursor.getCount() != 0) {
				cursor.moveToFirst();
				while (cursor.isAfterLast() == false) {
					HashMap<String, String> map = new HashMap<>();
					map.put("date", cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_DATED)));
					map.put("time", cursor.getString(cursor
							.getColumnIndexOrThrow(KEY_TIMED)));
					times.add(map);
					cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return times;
			
	}
	
	/**
	 * Inserts or updates a PNR row. Only non-empty fields are written, so an update never blanks a
	 * stored column. dest is always set to the fixed text "not available". An existing PNR is
	 * updated in place; a new one may first get a calendar event. The row is then read back
	 * through getSingleSearchResultObject, so the result reflects the stored values and any
	 * tracking change. Returns null for a null argument or when the read-back does not happen.
	 */
	public static SearchResult insert(SearchResult insert) {
        final String trainDate = "not available";
        SearchResult returnValue = null;
			if (insert != null) {
				ContentValues rdn_Values = new ContentValues();
				
				if (!TextUtils.isEmpty(insert.Pnr))
					rdn_Values
							.put(PNR, insert.Pnr);
				if (!TextUtils.isEmpty(insert.Number))
					rdn_Values.put(TRAIN_NO, insert.Number);
				if (!TextUtils.isEmpty(insert.TrainName))
					rdn_Values.put(TNAME, insert.TrainName);
				rdn_Values.put(DEST, trainDate);
				if (!TextUtils.isEmpty(insert.BoardingDate))
					rdn_Values.put(DOJ, insert.BoardingDate);
				
				if (!TextUtils.isEmpty(insert.ChartPrepair))
					rdn_Values.put(CHART_STATUS, insert.ChartPrepair);
				if (!TextUtils.isEmpty(insert.status))
					rdn_Values.put(SEAT_STATUS, insert.status);

				if (!TextUtils.isEmpty(insert.bookingStatus))
					rdn_Values.put(BOOKING_STATUS, insert.bookingStatus);
				
				if (!TextUtils.isEmpty(insert.Classs))
					rdn_Values.put(CLASS, insert.Classs);
				if (!TextUtils.isEmpty(insert.BoardingName))
					rdn_Values.put(FROM_STATION, insert.BoardingName);
				if (!TextUtils.isEmpty(insert.isAutoTrackingFeatureOn))
					rdn_Values.put(PNR_AUTO_TRACKING,insert.isAutoTrackingFeatureOn);
				if (!TextUtils.isEmpty(insert.DestinationName))
					rdn_Values
						.put(TO_STATION, insert.DestinationName);
				// A time of "N/A" counts as empty and is skipped. The stored value comes from
				// getBoardingTime() and getArrivalTime(), not from the raw field that was checked.
				if (!TextUtils.isEmpty(insert.boardingTime) && !insert.boardingTime.equals("N/A")) {
					rdn_Values
							.put(BOARDING_TIME, insert.getBoardingTime());
				}
				if (!TextUtils.isEmpty(insert.ArrivalTime) && !insert.ArrivalTime.equals("N/A"))
					rdn_Values.put(ARRIVAL_TIME,
							insert.getArrivalTime());
				
				if (!TextUtils.isEmpty(insert.TotalFare))
					rdn_Values.put(TotalFare,
							insert.TotalFare);
				if (!TextUtils.isEmpty(insert.seatDetail))
					rdn_Values.put(SeatDetail,
							insert.seatDetail);
				if (!TextUtils.isEmpty(insert.DepartureHaltTime))
					rdn_Values.put(DepartureHaltTime,
							insert.DepartureHaltTime);
				if (!TextUtils.isEmpty(insert.ArrivalHaltTime))
					rdn_Values.put(ArrivalHaltTime,
							insert.ArrivalHaltTime);
				if (!TextUtils.isEmpty(insert.ArrivalDate))
					rdn_Values.put(ArrivalDate,
							insert.ArrivalDate);
				if (!TextUtils.isEmpty(insert.TravelDistance))
					rdn_Values.put(TravelDistance,
							insert.TravelDistance);
				// Pantry and IsAuto are boxed, so null means leave the column alone, while 0 is
				// written.
				if (insert.Pantry!=null)
					rdn_Values.put(Pantry,
							insert.Pantry);
				if (!TextUtils.isEmpty(insert.TrainType))
					rdn_Values.put(TrainType,
							insert.TrainType);
				if (!TextUtils.isEmpty(insert.ClassName))
					rdn_Values.put(ClassName,
							insert.ClassName);
				if (insert.IsAuto!=null)
					rdn_Values.put(IsAuto,
							insert.IsAuto);

				if (!TextUtils.isEmpty(insert.FromStation))
					rdn_Values.put(SOURCE_STATION_CODE,
							insert.FromStation);
				if (!TextUtils.isEmpty(insert.ToStation))
					rdn_Values.put(DESTINATION_STATION_CODE,
							insert.ToStation);
					if (!TextUtils.isEmpty(insert.DeparturePlatform))
						rdn_Values.put(DEPARTURE_PLATFORM,
								insert.DeparturePlatform);
					if (!TextUtils.isEmpty(insert.ArrivalPlatform))
						rdn_Values.put(ARRIVAL_PLATFORM,
								insert.ArrivalPlatform);
					if(!TextUtils.isEmpty(insert.CoachPosition)){
						rdn_Values.put(COACH_POSITION,insert.CoachPosition);
					}
					// A lastRefreshed of 0 leaves LastSyncTime out, so an update keeps any sync
					// time already stored.
					Long lastSyncKey = insert.lastRefreshed!=0.0?insert.lastRefreshed:null;
					if (lastSyncKey != null)
					rdn_Values.put(LAST_SYNC, lastSyncKey);
		try {
                    String pnrKey = insert.Pnr;
                    String[] selectionArgs = {pnrKey};
                Context context = Cache.getContext();

                Cursor cursor = getDatabase().query(PNRSTATUS, null, "pnr = ?", selectionArgs, null, null, null);
                // Existing row: its primary key is copied into the argument and its columns are
                // updated. No calendar event is made here, so an event is tried only the first
                // time a PNR is stored.
                if (cursor != null && cursor.getCount() != 0) {
                    cursor.moveToFirst();
                    insert.primaryKey = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                    cursor.close();
                    getDatabase().update(PNRSTATUS, rdn_Values, "pnr = ?", selectionArgs);
                } else {

                    try {
                        // Calendar failures are caught, so the PNR row is still inserted, only
                        // without CalendarEventId.
                        if (RailApiHelper.isWithinTrackingWindow(insert)) {
                            Long eventId = addEventAndReminderToCalendarSilently(insert);
                            if (eventId != null) {
                                rdn_Values.put(CALENDAR_EVENT_ID, eventId);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // If a row with this PNR already exists at this point, CONFLICT_IGNORE leaves
                    // it unchanged and the call returns -1.
                    insert.primaryKey = getDatabase().insertWithOnConflict(PNRSTATUS, null, rdn_Values, SQLiteDatabase.CONFLICT_IGNORE);
                }


                // Re-reads by PNR rather than by id, so both the update and the insert branch
                // return the stored row; a null context skips the chart-prepared check.
                cursor= getDatabase().query(PNRSTATUS, null,
                        PNR + " = ?", selectionArgs, null, null, null);

                if (cursor.moveToFirst()) {
                    String chartPreparedStatus = context!=null?context.getString(R.string.Chart_Prepared):null;
                    returnValue = getSingleSearchResultObject(cursor, chartPreparedStatus);
                    cursor.close();
                }


          }
        catch(Exception e) { e.printStackTrace(); }
			}
        return returnValue;
	}

    /**
     * Loads one PNR row without the chart-status check, though the tracking window check can still
     * turn tracking off. Returns null when no row matches or the query fails.
     */
    public static SearchResult getSearchResult(String pnr) {

        SearchResult pnrDetails = null;

        Cursor cursor = null;
        try
        {
            cursor = getDatabase().query(PNRSTATUS, null, PNR + " = ?", new String[]{pnr}, null, null, null);


            if(cursor.moveToFirst()) {
                pnrDetails = getSingleSearchResultObject(cursor, null);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
        finally {
            if(cursor!=null)
                cursor.close();
        }

        return pnrDetails;
    }

    /**
     * Creates a calendar event at the boarding date and time, plus a reminder, and returns the
     * event id. Returns null below API levels above HONEYCOMB_MR2, on any exception, or when
     * insertEvent returns null.
     */
    private static Long addEventAndReminderToCalendarSilently(SearchResult truthObj){

        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2){
            try{
                int[] dtParts = RailApiHelper.parseBoardingDateTime(truthObj);
                Calendar cal = Calendar.getInstance();
                // parseBoardingDateTime gives year, 1-based month, day, hour and minute in that
                // order. Calendar months start at zero, so month 3 becomes 2. Seconds and
                // milliseconds keep the current time's values, because this set call does not
                // touch them.
                cal.set(dtParts[0], dtParts[1] - 1, dtParts[2], dtParts[3], dtParts[4]);
                Context context = Cache.getContext();
                Long eventId = CalendarHelper.insertEvent(context, cal, EventDetails.fromSearchResult(truthObj));
                if(eventId != null) {
                    // The reminder offset 120 is passed to CalendarHelper for the event just
                    // created.
                    CalendarHelper.insertReminder(context, eventId, 120);
                    return eventId;
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }

        }

        return null;
    }

    /**
     * These match TRAIN_NUMBER and TRAIN_NAME, so the unique constraint on TrainNumber covers what
     * saveRouteSchedule writes here.
     */
    public static final String ROUTE_SCHEDULE_TRAIN_NUMBER = "TrainNumber";
    public static final String ROUTE_SCHEDULE_TRAIN_NAME = "TrainName";

    /**
     * Saves a route as one route_schedule row plus one station row per segment. The getters land
     * in columns as written: destination in TrainNumber, origin in TrainName, travel date in
     * RunsOn, route note in Pantry, PNR number in BoardCatering, class name in ECatering;
     * getRouteObjects reverses this. A new route returns true. It is synchronized so that two
     * saves through this method cannot interleave their insert-or-update steps.
     */
    public static synchronized boolean saveRouteSchedule(TrainRoute route) throws Exception{

        boolean saved = false;
        if(route != null) {
            ContentValues values = new ContentValues();
            values.put(ROUTE_SCHEDULE_TRAIN_NUMBER, route.getDestination());
            values.put(ROUTE_SCHEDULE_TRAIN_NAME, route.getOrigin());
            values.put(ROUTE_SCHEDULE_RUNS_ON, route.getTravelDate());
            values.put(ROUTE_SCHEDULE_PANTRY, route.getRouteNote());
            values.put(ROUTE_SCHEDULE_BOARDCATERING, route.getPnrNumber());
            values.put(ROUTE_SCHEDULE_ECATERING, route.getClassName());


            String routeId = null;
            long id = getDatabase().insertWithOnConflict(ROUTE_SCHEDULE, null , values , SQLiteDatabase.CONFLICT_IGNORE);

            // -1 means the unique TrainNumber value is already stored, so the existing row is
            // updated in place and keeps its id.
            if (id == -1) {

                //conflict happened. Update the values
                Log.i("Railways", "already saved");

                getDatabase()
                        .update(ROUTE_SCHEDULE, values, ROUTE_SCHEDULE_TRAIN_NUMBER+" =? ",
                                new String[]{route.getDestination()});
                Cursor cursor = getDatabase()
                        .query(ROUTE_SCHEDULE, new String[]{ROUTE_SCHEDULE_PRIMARY_COLUMN}, ROUTE_SCHEDULE_TRAIN_NUMBER + " =? ",
                                new String[]{route.getDestination()}, null, null, null);

                if (cursor != null && cursor.getCount()>0) {
                    cursor.moveToFirst();

                    routeId = cursor.getString(cursor
                            .getColumnIndexOrThrow(ROUTE_SCHEDULE_PRIMARY_COLUMN));

                    // The old station rows are deleted by foreign key before the new ones are
                    // written, so the station list is replaced, not merged.
                    getDatabase()
                            .delete(ROUTE_SCHEDULE_STATIONS, ROUTE_SCHEDULE_STATIONS_FOREIGN_KEY+" =? ",
                            new String[]{""+routeId});

                    insertRouteValues(route.getSegments(),routeId);
                    saved = true;
                    // After a successful update the method throws an Exception whose cause is a
                    // RouteSaveException, so callers learn through the exception that the route
                    // was already saved; on this path nothing is returned.
                    throw new Exception("Route Schedule updated !", new RouteSaveException());
                }

            }
            // After a successful insert routeId is still null, and id holds the new row id used as
            // the stations' foreign key.
            if(routeId==null){
                routeId = id + "";
             insertRouteValues(route.getSegments(),routeId);
              saved=true;
            }
        }
        return saved;
    }

    /**
     * Writes one station row per segment, all pointing at routeId; null or empty segments write
     * nothing. The getters land in columns as written: train number in StationName, boarding name
     * in StationCode, departure time in Arrival, arrival time in Departure, duration in Halt,
     * arrival date in Distance, PNR in Latitude, destination name in Longitude, train name in
     * Pantry, seat class in BoardCatering, quota in ECatering.
     */
    private static void insertRouteValues(ArrayList<TrainSchedule> segments, String routeId) {

        if(segments!=null && segments.size()>0){

            for(int i=0;i<segments.size();i++){
                TrainSchedule trainSchedule = segments.get(i);

                ContentValues values = new ContentValues();

                values.put(ROUTE_SCHEDULE_STATIONS_STATION_NAME, trainSchedule.getTrainNumber());
                values.put(ROUTE_SCHEDULE_STATIONS_STATION_CODE, trainSchedule.getBoardingName());
                values.put(ROUTE_SCHEDULE_STATIONS_ARRIVAL, trainSchedule.getDepartureTime());
                values.put(ROUTE_SCHEDULE_STATIONS_DEPARTURE, trainSchedule.getArrivalTime());
                values.put(ROUTE_SCHEDULE_STATIONS_HALT, trainSchedule.getDuration());
                values.put(ROUTE_SCHEDULE_STATIONS_DISTANCE, trainSchedule.getArrivalDate());
                values.put(ROUTE_SCHEDULE_STATIONS_LATITUDE, trainSchedule.getPnr());
                values.put(ROUTE_SCHEDULE_STATIONS_LONGITUDE, trainSchedule.getDestinationName());
                values.put(ROUTE_SCHEDULE_STATIONS_FOREIGN_KEY, routeId);
                values.put(ROUTE_SCHEDULE_STATIONS_PANTRY, trainSchedule.getTrainName());
                values.put(ROUTE_SCHEDULE_STATIONS_BOARDCATERING, trainSchedule.getSeatClass());
                values.put(ROUTE_SCHEDULE_STATIONS_ECATERING, trainSchedule.getQuota());

                getDatabase().insert(ROUTE_SCHEDULE_STATIONS, null, values);

            }

        }

    }

    /**
     * Loads saved routes newest first, each with its station rows read back through the reverse of
     * the mapping used when saving. The route_schedule id goes into the route's return date;
     * deleteRouteScheduleEntry matches that same value against _id. Returns null when nothing is
     * saved, and a route without station rows gets no segments.
     */
    public static ArrayList<TrainRoute> getRouteObjects() {

        ArrayList<TrainRoute> routeObjects = null;

        Cursor routeCursor = getDatabase()
                .query(ROUTE_SCHEDULE, null, null, null, null, null, ROUTE_SCHEDULE_PRIMARY_COLUMN+" desc");

        if(routeCursor!=null && routeCursor.getCount()>0){

            routeObjects = new ArrayList<>();

            routeCursor.moveToFirst();

            while(!routeCursor.isAfterLast()){
                TrainRoute route = new TrainRoute();

                String routeId = routeCursor.getString(routeCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_PRIMARY_COLUMN));
                route.setOrigin(routeCursor.getString(routeCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_TRAIN_NAME)));
                route.setDestination(routeCursor.getString(routeCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_TRAIN_NUMBER)));

                route.setTravelDate(routeCursor.getString(routeCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_RUNS_ON)));
                route.setRouteNote(routeCursor.getString(routeCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_PANTRY)));
                route.setPnrNumber(routeCursor.getString(routeCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_BOARDCATERING)));
                route.setClassName(routeCursor.getString(routeCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_ECATERING)));

                route.setReturnDate(routeId);

                Cursor stationCursor = getDatabase()
                        .query(ROUTE_SCHEDULE_STATIONS, null, ROUTE_SCHEDULE_STATIONS_FOREIGN_KEY+" =? ",
                                new String[]{routeId}, null, null, null);

                if(stationCursor!=null && stationCursor.getCount()>0){

                    ArrayList<TrainSchedule> segments = new ArrayList<TrainSchedule>();

                    stationCursor.moveToFirst();

                    while(!stationCursor.isAfterLast()){

                        TrainSchedule trainSchedule = new TrainSchedule();

                        String name = stationCursor.getString(stationCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_STATION_NAME));
                        String code = stationCursor.getString(stationCursor.getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_STATION_CODE));

                        trainSchedule.setTrainNumber(name);
                        trainSchedule.setBoardingName(code);

                        trainSchedule.setDepartureTime(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_ARRIVAL)));
                        trainSchedule.setArrivalTime(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_DEPARTURE)));
                        trainSchedule.setDuration(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_HALT)));
                        trainSchedule.setArrivalDate(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_DISTANCE)));
                        trainSchedule.setPnr(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_LATITUDE)));
                        trainSchedule.setDestinationName(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_LONGITUDE)));
                        trainSchedule.setTrainName(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_PANTRY)));
                        trainSchedule.setQuota(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_ECATERING)));
                        trainSchedule.setSeatClass(stationCursor.getString(stationCursor
                                .getColumnIndexOrThrow(ROUTE_SCHEDULE_STATIONS_BOARDCATERING)));

                        segments.add(trainSchedule);

                        stationCursor.moveToNext();

                    }
                    // The summary fields need at least two stations. With three, for example,
                    // token comes from the first station's getArrivalTime and sessionId from the
                    // last station's getDepartureTime. trainNumber and trainName come from the
                    // first station's stored name and code, and fromStation and toStation from the
                    // last station's.
                    if(segments.size()>1) {
                        TrainSchedule firstSchedule = segments.get(0);
                        TrainSchedule lastSchedule = segments.get(segments.size() - 1);
                        route.setToken(firstSchedule.getArrivalTime());
                        route.setSessionId(lastSchedule.getDepartureTime());
                        route.trainNumber = firstSchedule.getTrainNumber();
                        route.trainName = firstSchedule.getBoardingName();
                        route.fromStation = lastSchedule.getTrainNumber();
                        route.toStation = lastSchedule.getBoardingName();
                    }
                    route.setSegments(segments);

                }
                if(stationCursor!=null) stationCursor.close();

                routeObjects.add(route);
                routeCursor.moveToNext();

            }

        }
        if(routeCursor!=null) routeCursor.close();

        return routeObjects;

    }

    /**
     * Deletes the route_schedule row whose _id equals trainNumber, or every route when it is null.
     * The delete trigger removes the matching station rows.
     */
    public static void deleteRouteScheduleEntry(String trainNumber) {

        if(trainNumber!=null) {
            getDatabase().delete(ROUTE_SCHEDULE, ROUTE_SCHEDULE_PRIMARY_COLUMN+" =? ",new String[]{trainNumber});
        }else {
            getDatabase().delete(ROUTE_SCHEDULE, null , null);
        }

    }

    /**
     * Sets pnr_auto_tracking to "1" or "0" for one PNR. Returns false without writing when no row
     * matches; otherwise it returns true, which tells only that the row existed, not the update's
     * own result.
     */
    public static boolean updateAutotracking(String pnr, boolean status){
        boolean successful = true;

        Cursor cursor = getDatabase().query(DatabaseHelper.PNRSTATUS, null, DatabaseHelper.PNR +" =? ", new String[]{pnr}, null, null, null);
        if(cursor==null || cursor.getCount()==0){
            if(cursor!=null) cursor.close();
            successful = false;
            return successful;
        }
        cursor.close();
        String autoTrackValue = status?"1":"0";

        ContentValues values = new ContentValues();
        values.put(DatabaseHelper.PNR_AUTO_TRACKING,autoTrackValue);
        getDatabase().update(DatabaseHelper.PNRSTATUS, values, DatabaseHelper.PNR +" =? ", new String[]{pnr});

        return successful;

    }


    /**
     * Copies the asset of the given name into the app's database directory on first run. An
     * existing file is never overwritten, so a newer asset does not replace it. An IOException is
     * logged and construction goes on.
     */
    public void copyAttachedDatabase(Context context, String databaseName) {
        final File dbPath = context.getDatabasePath(databaseName);

        // If the database already exists, return
        if (dbPath.exists()) {
            return;
        }

        // Make sure we have a path to the file
        dbPath.getParentFile().mkdirs();

        // Try to copy database file
        try {
            final InputStream inputStream = context.getAssets().open(databaseName);
            final OutputStream output = new FileOutputStream(dbPath);

            byte[] buffer = new byte[8192];
            int length;

            // Copies in 8192-byte blocks until read returns 0 or less, which covers the -1 that
            // marks the end of the stream.
            while ((length = inputStream.read(buffer, 0, 8192)) > 0) {
                output.write(buffer, 0, length);
            }

            output.flush();
            output.close();
            inputStream.close();
        }
        catch (IOException e) {
            com.ixvara.orm.util.Log.e("Failed to open file", e);
        }
    }
    private void executePragmas(SQLiteDatabase db) {
		if (SQLiteUtils.FOREIGN_KEYS_SUPPORTED) {
			db.execSQL("PRAGMA foreign_keys=ON;");
			com.ixvara.orm.util.Log.i("Foreign Keys supported. Enabling foreign key features.");
		}
	}
	
	/**
	 * Runs SQLiteUtils' index definitions for every TableInfo inside one transaction. If any
	 * statement throws, endTransaction rolls all of them back and the exception reaches the
	 * caller.
	 */
	private void executeCreateIndex(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			for (TableInfo tableInfo : Cache.getTableInfos()) {
				String[] definitions = SQLiteUtils.createIndexDefinition(tableInfo);

				for (String definition : definitions) {
					db.execSQL(definition);
				}
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Runs one generated CREATE statement per TableInfo in a single transaction, so a failing
	 * definition rolls back the ones before it and the exception reaches the caller.
	 */
	private void executeCreate(SQLiteDatabase db) {
		db.beginTransaction();
		try {
			for (TableInfo tableInfo : Cache.getTableInfos()) {
				db.execSQL(SQLiteUtils.createTableDefinition(tableInfo));
			}
			db.setTransactionSuccessful();
		}
		finally {
			db.endTransaction();
		}
	}
	
	/**
	 * Applies the asset scripts whose numeric name lies above oldVersion and at most newVersion.
	 * NaturalOrderComparator puts "10.sql" after "9.sql", not after "1.sql" as plain string order
	 * would. All scripts share one transaction; each statement catches its own errors, so a
	 * failing statement is skipped and the rest still commit. Returns whether any script ran; a
	 * failure to list the assets is logged and gives false.
	 */
	private boolean executeMigrations(SQLiteDatabase db, int oldVersion, int newVersion) {
		boolean migrationExecuted = false;
		try {
			final List<String> files = Arrays.asList(Cache.getContext().getAssets().list(MIGRATION_PATH));
			Collections.sort(files, new NaturalOrderComparator());
			
			db.beginTransaction();
			try {
				for (String file : files) {
					try {
						// "87.sql" becomes 87. A name that is not a number once ".sql" is removed
						// throws NumberFormatException and is logged and skipped.
						final int version = Integer.valueOf(file.replace(".sql", ""));
						
						if (version > oldVersion && version <= newVersion) {
							executeSqlScript(db, file);
							migrationExecuted = true;
							
							com.ixvara.orm.util.Log.i(file + " executed succesfully.");
						}
					}
					catch (NumberFormatException e) {
						com.ixvara.orm.util.Log.w("Skipping invalidly named file: " + file, e);
					}
				}
				db.setTransactionSuccessful();
			}
			finally {
				db.endTransaction();
			}
		}
		catch (Exception e) {
			com.ixvara.orm.util.Log.e("Failed to execute migrations.", e);
		}
		
		return migrationExecuted;
	}
	
	/**
	 * Opens one migration file and chooses the parser from mSqlParser. IO errors are logged, and
	 * the stream is closed in every case.
	 */
	private void executeSqlScript(SQLiteDatabase db, String file) {
		InputStream stream = null;
		
		try {
			stream = Cache.getContext().getAssets().open(MIGRATION_PATH + "/" + file);
			if ("delimited".equalsIgnoreCase(mSqlParser)) {
				executeDelimitedSqlScript(db, stream);
			}
			else {
				executeLegacySqlScript(db, stream);
			}
		}
		catch (IOException e) {
			com.ixvara.orm.util.Log.e("Failed to execute " + file, e);
		}
		finally {
			IOUtils.closeQuietly(stream);
		}
	}
	
	/**
	 * SqlParser splits the stream into commands, and each runs on its own; a failing command is
	 * printed and the next one still runs.
	 */
	private void executeDelimitedSqlScript(SQLiteDatabase db, InputStream stream) throws IOException {
		for (String command: SqlParser.parse(stream)) {
			try {
				db.execSQL(command);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Treats each line as one complete statement: every semicolon in the line is removed and the
	 * rest is trimmed, and blank lines are skipped. Scripts for this mode therefore need one
	 * statement per line and no semicolons inside string literals.
	 */
	private void executeLegacySqlScript(SQLiteDatabase db, InputStream stream) throws IOException {
		InputStreamReader reader = null;
		BufferedReader buffer = null;
		
		try {
			reader = new InputStreamReader(stream);
			buffer = new BufferedReader(reader);
			
			String line = null;		
			while ((line = buffer.readLine()) != null) {
				line = line.replace(";", "").trim();
				if (!TextUtils.isEmpty(line)) {
					try {
						db.execSQL(line);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}	
		}
		finally {
			IOUtils.closeQuietly(buffer);
			IOUtils.closeQuietly(reader);
		}		
	}
	
}
