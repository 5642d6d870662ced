/*
 * Stores coach-locator searches, one row per train name, with the tableList entries saved as JSON
 * in CoachList. serialize must run before saving so the column reflects tableList, and deserialize
 * must run after loading so tableList is rebuilt.
 */
package com.ixvara.models;

import com.google.gson.annotations.Expose;
import com.google.gson.GsonBuilder;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.util.List;

@Table(name = "CoachLocatorModel")
public class CoachLocatorModel extends Model implements Serializable{
    @Column(name = "TrainName",unique = true)
    public String trainName;
    @Column(name = "FromTrain")
    public String fromTrain;
    @Column(name = "ToTrain")
    public String toTrain;
    @Column(name = "CoachList")
    public String coachList;
    @Expose
    public List<String> tableList;

    public static List<CoachLocatorModel> getAll(){
        // Newest rows first.
        return new Select().from(CoachLocatorModel.class).orderBy("ID DESC").execute();
    }
     public void serialize(){
        // The string is built from this object's exposed field (tableList). deserialize reads it back by parsing
        // it as a CoachLocatorModel.
        this.coachList=new GsonBuilder().excludeFieldsWithoutExposeAnnotation().excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC).create().toJson(this);
     }
     /**
      * Leaves tableList unchanged when the column is null and returns this for chaining; e.g.
      * {"tableList":["A1","B2"]} yields tableList [A1, B2].
      */
     public CoachLocatorModel  deserialize(){
         if(this.coachList!=null){
             this.tableList=RailApiHelper.getGson().fromJson(this.coachList,CoachLocatorModel.class).tableList;
         }
        return this;
     }
    /**
     * Deletes every stored coach-locator row.
     */
    public static void emptyTable(){
        new Delete().from(CoachLocatorModel.class).execute();
    }
}
