/*
 * Persists each fare enquiry's inputs in the FareEnquiry table and reads them back, alone or
 * joined with their stored results. Every column except TrainRunsOn and SearchedTrainsWithDetails
 * belongs to one unique group, so saving an enquiry equal in all those fields replaces the old row
 * rather than adding one. getFareWithJoins runs raw SQL over FareEnquiry, FareEnquiryResult and
 * FareEnquiryResultList and builds, per enquiry, the enquiry paired with its result and a single
 * net fare. The *_parameter_api fields have no column and live only in memory.
 */
package com.ixvara.models;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;

import com.ixvara.orm.Cache;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Table(name = "FareEnquiry")
public class FareEnquiryQueryParameters extends Model implements Serializable{

    public FareEnquiryQueryParameters() {
    }

    /**
     * Each column tagged with group1 is part of one composite unique constraint; a row matching an
     * existing one in all of them replaces it.
     */
    @Column(name = "TrainNumber",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainNumber;

    @Column(name = "SourceStationCode",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String sourceStationCode;

    @Column(name = "SourceStationName",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String sourceStationName;
    /**
     * No column, so this value is lost when the row is saved and loaded again.
     */
    public String concessionName_parameter_api;

    @Column(name = "DestinationStationCode",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String destinationStationCode;

    @Column(name = "DestinationStationName",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String destinationStationName;

    @Column(name = "TrainClass",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainClass;

    @Column(name = "TrainClassName",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainClassName;


    @Column(name = "TrainQuota",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainQuota;

    @Column(name = "TrainQuotaName",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainQuotaName;

    @Column(name = "Concession",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String concession;

    @Column(name = "ConcessionName",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String concessionName;


    @Column(name = "Age",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String age;


    @Column(name = "AgeName",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String ageName;

    @Column(name = "DateDay",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String dateDay;

    @Column(name = "DateMonth",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String dateMonth;

    @Column(name = "DateYear",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String dateYear;

    @Column(name = "Date",onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String date;

    /**
     * Outside the unique group, so it plays no part in deciding replacement.
     */
    @Column(name = "TrainRunsOn")
    public String runsOn;

    /**
     * Holds the row id of a search result as a plain Long rather than a model reference.
     */
    @Column(name = "SearchedTrainsWithDetails")
    public Long findTrainResultTrainListObject;


    /**
     * Declared after its use in the annotations, which is allowed because it is a constant.
     */
    private final String group1="group1";

    public static List<FareEnquiryQueryParameters> getAll() {
        // Newest enquiries first.
        return new Select().from(FareEnquiryQueryParameters.class).orderBy("Id DESC").execute();
    }

    public static void emptyTable(){
        // Deletes every enquiry row.
        new Delete().from(FareEnquiryQueryParameters.class).execute();
    }

    public String getConcessionName_parameter_api() {
        return concessionName_parameter_api;
    }

    public void setConcessionName_parameter_api(String concessionName_parameter_api) {
        this.concessionName_parameter_api = concessionName_parameter_api;
    }

    public String concession_parameter_api;

    public String getConcession_parameter_api() {
        return concession_parameter_api;
    }

    public void setConcession_parameter_api(String concession_parameter_api) {
        this.concession_parameter_api = concession_parameter_api;
    }

    public String age_parameter_api;

    public String getAge_parameter_api() {
        return age_parameter_api;
    }

    public void setAge_parameter_api(String age_parameter_api) {
        this.age_parameter_api = age_parameter_api;
    }


    /**
     * Returns null, not an empty list, when no enquiry has both a result row and list rows.
     */
    public static List<Pair<FareEnquiryQueryParameters,Pair<FareEnquiryResultModel,FareEnquiryResultListModel>>> getFareWithJoins(){
        List<Pair<FareEnquiryQueryParameters,Pair<FareEnquiryResultModel,FareEnquiryResultListModel>>> list=null;
        // The first subquery renames the result's Id to _id and its TrainNumber to
        // FareResultTrainNumber so they do not collide with FareEnquiry's own columns; the second
        // takes, per result, the largest ListRightPart cast to an integer, so each result yields
        // one fare. Inner joins drop enquiries missing either part, and rows come newest enquiry
        // first.
        String rawQuery = "select * from FareEnquiry inner join "
                +
                "(select Id as _id,Destination,Distance,FareEnquiry,QuotaCode,Source,TrainNumber as "+"FareResultTrainNumber"
                        +" "+
                    "from FareEnquiryResult ) as FareEnquiryResult"
                +
                " on  FareEnquiry.Id=FareEnquiryResult.FareEnquiry "+
                "inner join " +
                "(select max(cast(ListRightPart as int)) as ListRightPart,FareEnquiryResult  " +
                "from FareEnquiryResultList group by FareEnquiryResultList.FareEnquiryResult  ) " +
                "as FareEnquiryResultList "+
                "on FareEnquiryResult._id=FareEnquiryResultList.FareEnquiryResult order by FareEnquiry.Id desc";
        SQLiteDatabase sqLiteDatabase=Cache.openDatabase();
        Cursor cursor=sqLiteDatabase.rawQuery(rawQuery,null);
        if(cursor!=null && cursor.getCount()>0) {
            list = new ArrayList<>();
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                FareEnquiryQueryParameters fareEnquiryQueryParameters = new FareEnquiryQueryParameters();
                FareEnquiryResultModel fareEnquiryResultModel = new FareEnquiryResultModel();
                FareEnquiryResultListModel fareEnquiryResultListModel = new FareEnquiryResultListModel();
                // The row id is set by hand because these objects are built from the cursor rather
                // than loaded through Select.
                fareEnquiryQueryParameters.setmId(cursor.getLong(cursor.getColumnIndexOrThrow("Id")));
                fareEnquiryQueryParameters.trainNumber=cursor.getString(cursor.getColumnIndexOrThrow("TrainNumber"));
                fareEnquiryQueryParameters.sourceStationCode=cursor.getString(cursor.getColumnIndexOrThrow("SourceStationCode"));
                fareEnquiryQueryParameters.sourceStationName=cursor.getString(cursor.getColumnIndexOrThrow("SourceStationName"));
                fareEnquiryQueryParameters.destinationStationName=cursor.getString(cursor.getColumnIndexOrThrow("DestinationStationName"));
                fareEnquiryQueryParameters.destinationStationCode=cursor.getString(cursor.getColumnIndexOrThrow("DestinationStationCode"));
                fareEnquiryQueryParameters.trainClass=cursor.getString(cursor.getColumnIndexOrThrow("TrainClass"));
                fareEnquiryQueryParameters.trainClassName=cursor.getString(cursor.getColumnIndexOrThrow("TrainClassName"));
                fareEnquiryQueryParameters.trainQuota=cursor.getString(cursor.getColumnIndexOrThrow("TrainQuota"));
                fareEnquiryQueryParameters.trainQuotaName=cursor.getString(cursor.getColumnIndexOrThrow("TrainQuotaName"));
                fareEnquiryQueryParameters.concession=cursor.getString(cursor.getColumnIndexOrThrow("Concession"));
                fareEnquiryQueryParameters.concessionName=cursor.getString(cursor.getColumnIndexOrThrow("ConcessionName"));
                fareEnquiryQueryParameters.age=cursor.getString(cursor.getColumnIndexOrThrow("Age"));
                fareEnquiryQueryParameters.ageName=cursor.getString(cursor.getColumnIndexOrThrow("AgeName"));
                fareEnquiryQueryParameters.dateDay=cursor.getString(cursor.getColumnIndexOrThrow("DateDay"));
                fareEnquiryQueryParameters.dateMonth=cursor.getString(cursor.getColumnIndexOrThrow("DateMonth"));
                fareEnquiryQueryParameters.dateYear=cursor.getString(cursor.getColumnIndexOrThrow("DateYear"));
                fareEnquiryQueryParameters.date=cursor.getString(cursor.getColumnIndexOrThrow("Date"));
                fareEnquiryQueryParameters.runsOn=cursor.getString(cursor.getColumnIndexOrThrow("TrainRunsOn"));
                fareEnquiryQueryParameters.findTrainResultTrainListObject=cursor.getLong(cursor.getColumnIndexOrThrow("SearchedTrainsWithDetails"));

                // Read through the alias from the subquery, since TrainNumber here would be the
                // enquiry's column.
                fareEnquiryResultModel.trainNumber=cursor.getString(cursor.getColumnIndexOrThrow("FareResultTrainNumber"));
                fareEnquiryResultModel.source=cursor.getString(cursor.getColumnIndexOrThrow("Source"));
                fareEnquiryResultModel.destination=cursor.getString(cursor.getColumnIndexOrThrow("Destination"));
                fareEnquiryResultModel.distance=cursor.getString(cursor.getColumnIndexOrThrow("Distance"));
                fareEnquiryResultModel.quotaCode=cursor.getString(cursor.getColumnIndexOrThrow("QuotaCode"));

                // The largest fare for this result as text, e.g. list values "850", "1200" and
                // "50" give "1200".
                fareEnquiryResultListModel.rightPart=cursor.getString(cursor.getColumnIndexOrThrow("ListRightPart"));

                // Subtract the concession amount, if any, from the highest fare
                try {
                    // Looks up this result's "Concession Amount" row and subtracts it from the
                    // largest fare: a fare of 1200 and a concession of 200 leave rightPart as
                    // "1000"; with no such row the fare is left as it was.
                    Cursor temporaryCursor=sqLiteDatabase.rawQuery(
                            "select ListRightPart from FareEnquiryResultList where FareEnquiryResult"
                                    + "='"
                                    +cursor.getString(cursor.getColumnIndexOrThrow("FareEnquiryResult"))
                                    + "'"
                                    + " and ListLeftPart"
                                    +
                                    " = 'Concession Amount' group by FareEnquiryResult"  ,null);
                    if(temporaryCursor!=null && temporaryCursor.moveToFirst()){
                        int concession= Integer.parseInt(temporaryCursor.getString(temporaryCursor.getColumnIndexOrThrow("ListRightPart")));
                        int fare=Integer.parseInt(fareEnquiryResultListModel.rightPart);
                        fare-=concession;
                        fareEnquiryResultListModel.rightPart=fare+"";
                    }
                    if(temporaryCursor!=null){
                        temporaryCursor.close();
                    }

                }catch (Exception e){
                    // A non-numeric fare or concession throws here and leaves rightPart as the
                    // unreduced largest fare.
                    e.printStackTrace();
                }
                // The result and its net fare are paired, then attached to the enquiry as one list
                // entry.
                Pair<FareEnquiryResultModel,FareEnquiryResultListModel> pair=new Pair<>(fareEnquiryResultModel,fareEnquiryResultListModel);
                list.add(new Pair<FareEnquiryQueryParameters,Pair<FareEnquiryResultModel,FareEnquiryResultListModel>>(fareEnquiryQueryParameters,pair));
                cursor.moveToNext();
            }
            cursor.close();
        }
        return list;
    }

    public static FareEnquiryQueryParameters getFareEnquiryQueryParamer(Long findTrainResultTrainListObject) {
        // The latest enquiry made from a given search-result row id, or null if none.
        return  new Select().from(FareEnquiryQueryParameters.class).where("SearchedTrainsWithDetails = ?", findTrainResultTrainListObject).orderBy("Id DESC").executeSingle();
    }
    public static FareEnquiryQueryParameters getSingle(Long Id) {
        // Looks up by primary key, passing the id as a text argument.
        return  new Select().from(FareEnquiryQueryParameters.class).where("Id = ?", new String[]{Id+""}).executeSingle();
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public String getSourceStationCode() {
        return sourceStationCode;
    }

    public void setSourceStationCode(String sourceStationCode) {
        this.sourceStationCode = sourceStationCode;
    }

    public String getDestinationStationCode() {
        return destinationStationCode;
    }

    public void setDestinationStationCode(String destinationStationCode) {
        this.destinationStationCode = destinationStationCode;
    }

    public String getTrainClass() {
        return trainClass;
    }

    public void setTrainClass(String trainClass) {
        this.trainClass = trainClass;
    }



    public String getTrainQuota() {
        return trainQuota;
    }

    public void setTrainQuota(String trainQuota) {
        this.trainQuota = trainQuota;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getDateDay() {
        return dateDay;
    }

    public void setDateDay(String dateDay) {
        this.dateDay = dateDay;
    }

    public String getDateMonth() {
        return dateMonth;
    }

    public void setDateMonth(String dateMonth) {
        this.dateMonth = dateMonth;
    }

    public String getConcession() {
        return concession;
    }

    public void setConcession(String concession) {
        this.concession = concession;
    }

    public String getDateYear() {
        return dateYear;
    }

    public void setDateYear(String dateYear) {
        this.dateYear = dateYear;
    }
}
