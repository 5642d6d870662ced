/*
 * Stores the label/value rows of a fare result in FareEnquiryResultList, each tied to its
 * FareEnquiryResultModel and deleted along with it. insertFeedsInBulk links and saves a list in
 * batches, and getFareEnquiryResultListModels reads them back for one result.
 * FareEnquiryQueryParameters.getFareWithJoins reads this table directly, taking the largest
 * ListRightPart and any "Concession Amount" row.
 */
package com.ixvara.models;

import com.ixvara.orm.ActiveAndroid;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Select;

import java.io.Serializable;
import java.util.List;

@Table(name = "FareEnquiryResultList")
public class FareEnquiryResultListModel extends Model implements Serializable {

    @Column(name = "ListLeftPart")
    public String leftPart;

    /**
     * Cast to an integer in getFareWithJoins; SQLite casts text that does not start with a number
     * to 0.
     */
    @Column(name = "ListRightPart")
    public String rightPart;

    /**
     * Holds the parent result's row id; CASCADE removes these rows when that result is deleted.
     */
    @Column(name = "FareEnquiryResult",onDelete = Column.ForeignKeyAction.CASCADE)
    public FareEnquiryResultModel fareEnquiryResultModel;

    public static List<FareEnquiryResultListModel> getFareEnquiryResultListModels(FareEnquiryResultModel fareEnquiryResultModel) {
        // Filters by the result's row id, so the result must already have been saved.
        return new Select().from(FareEnquiryResultListModel.class).where("FareEnquiryResult = ?", fareEnquiryResultModel.getId()).execute();
    }

    // Saves the items in transactions of at most 99 rows each
    public static void insertFeedsInBulk(FareEnquiryResultModel fareEnquiryResultModel, List<FareEnquiryResultListModel> items, int start) {
        // Same batching as in AvailabilityListObject: e.g. 100 items give one call saving 99 rows
        // and a second saving 1, each in its own transaction.
        ActiveAndroid.beginTransaction();
        int itemsSaved = 0;
        int itemCount = items.size();
        try {
            for (int i = start; i < itemCount; i++) {
                FareEnquiryResultListModel item = items.get(i);
                item.fareEnquiryResultModel = fareEnquiryResultModel;
                item.save();
                itemsSaved++;
                if (itemsSaved == 99) {
                    break;
                }
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            // In finally so a failing save ends only the current batch's transaction, unmarked and
            // rolled back, while earlier batches stay committed.
            ActiveAndroid.endTransaction();
        }
        start += itemsSaved;
        if (start < itemCount) {
            insertFeedsInBulk(fareEnquiryResultModel, items, start);
        }
    }
}
