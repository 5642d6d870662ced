/*
 * Stores one row of web settings: the Data object lives in memory, is turned into JSON in
 * ApiSettingsSerialized by serializeVariable before saving, and is rebuilt from that column by
 * getLast when read back. Message, Status and Data carry no @Column, so only the JSON and SyncDate
 * reach the table.
 */
package com.ixvara.models;

import com.google.gson.JsonSyntaxException;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;

@Table(name = "SettingsWeb")
public class ApiSettingsData extends Model {
    public String Message;
    public boolean Status;
    public ApiSettingsDataTwo Data;
    @Column(name = "ApiSettingsSerialized")
    public String  ApiSettingsSerailzed;
    @Column(name = "SyncDate")
    public String SyncDate;

    /**
     * Must run before save, or the stored column keeps old or null JSON; on failure the column
     * keeps its previous value.
     */
    public void serializeVariable(){
        try {
            ApiSettingsSerailzed =RailApiHelper.getGson().toJson(Data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves Data untouched when the column is null or the JSON is malformed.
     */
    private void deserialize(){
         try {
            if(ApiSettingsSerailzed!=null) {
                Data = RailApiHelper.getGson().fromJson(ApiSettingsSerailzed, ApiSettingsDataTwo.class);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }
    public static void clearAll() {
        new Delete().from(ApiSettingsData.class).execute();
    }
    public static ApiSettingsData getLast() {
        // No ordering is given, so this returns whichever row the query yields first, or null when
        // the table is empty.
        ApiSettingsData apiSettingsData= new Select().from(ApiSettingsData.class).executeSingle();
        if(apiSettingsData!=null){
            apiSettingsData.deserialize();
        }
        return apiSettingsData;
    }
}
