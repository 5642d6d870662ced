/*
 * Stores announcement records in the AlertAnnouncementData table: message, type, active and
 * deleted flags, image, text, link, page and push time. title and moreAppsList carry no Column
 * annotation, so they are only filled in memory. The static readers return every row or the one
 * row with the greatest PushTime.
 */
package com.solvoza.notificationlist.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;
import com.solvoza.notificationlist.dto.MoreApps;

import java.io.Serializable;
import java.util.List;

@Table(name = "AlertAnnouncementData")
public class AlertAnnouncementDataArray extends Model implements Serializable {

    /**
     * _id is unique with REPLACE on conflict, so saving a record whose id already exists
     * overwrites that row.
     */
    @Column(name = "_id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public Long Id;

    @Column(name = "Message")
    public String Message;

    @Column(name = "DateTime")
    public String DateTime;

    @Column(name = "Type")
    public String Type;

    @Column(name = "Activated")
    public boolean Activated;

    @Column(name = "Deleted")
    public boolean Deleted;

    @Column(name = "Image")
    public String Img;

    @Column(name = "txt")
    public String txt;

    @Column(name = "Url")
    public String Url;

    @Column(name = "Page")
    public String Page;

    @Column(name = "PushTime")
    public String PushTime;

    public String title;

    public List<MoreApps> moreAppsList;

    public static List<AlertAnnouncementDataArray> getAll() {
        // PushTime is a text column, so this order follows the text of the values. It is
        // chronological only if their format sorts that way.
        return new Select().from(AlertAnnouncementDataArray.class).orderBy("PushTime DESC").execute();
    }

    public static AlertAnnouncementDataArray getLastMaxObject() {

        // In SQLite, pairing MAX(PushTime) with "*" takes the bare columns from the row holding
        // that maximum. executeSingle therefore maps that row.
        return new Select("MAX(PushTime)", "*")
                .from(AlertAnnouncementDataArray.class)
                .executeSingle();
    }
}
