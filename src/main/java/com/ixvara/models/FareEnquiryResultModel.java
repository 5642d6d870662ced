/*
 * Maps one fare-enquiry result row, tied to its query parameters, and reads it back by that
 * parent's id. The parent link and TrainNumber share one unique group declared with replace on
 * conflict, so saving the same parent and train pair again stands in for the earlier row.
 */
package com.ixvara.models;

import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

import java.io.Serializable;

@Table(name = "FareEnquiryResult")
public class FareEnquiryResultModel extends Model implements Serializable {

    /**
     * Group name shared by both unique columns below, which makes the pair, not each column alone,
     * unique.
     */
    private final String group1 = "group1";
    @Column(name = "FareEnquiry", onDelete = Column.ForeignKeyAction.CASCADE,
            onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public FareEnquiryQueryParameters fareEnquiryQueryParameters;
    @Column(name = "TrainNumber", onUniqueConflicts = Column.ConflictAction.REPLACE, uniqueGroups = {group1})
    public String trainNumber;
    @Column(name = "Distance")
    public String distance;
    @Column(name = "QuotaCode")
    public String quotaCode;
    @Column(name = "Destination")
    public String destination;
    @Column(name = "Source")
    public String source;

    /**
     * Matches on the FareEnquiry column, which holds the parent parameters row id, and returns the
     * single matching result.
     */
    public static FareEnquiryResultModel getFareEnquiryResultModel(Long fareEnquiryId) {
        return new Select().from(FareEnquiryResultModel.class).where("FareEnquiry = ?", fareEnquiryId).executeSingle
                ();
    }
}
