/*
 * Maps meal charge image URLs to paths; ImageUrl is declared unique with replace on conflict, so
 * saving a known URL stands in for its row.
 */
package com.ixvara.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

@Table(name = "MealChargeImages")
public class MealChargeImages extends Model {
    @Column(name = "ImageUrl", onUniqueConflict = Column.ConflictAction.REPLACE, unique = true)
    public String ImageUrl;
    @Column(name = "ImagePath")
    public String ImagePath;

    /**
     * The caller gives the where clause and its arguments; only one matching row is returned.
     */
    public static MealChargeImages getMe(String args, Object... args2) {
        return new Select()
                .from(MealChargeImages.class)
                .where(args, args2)
                .executeSingle();
    }
}
