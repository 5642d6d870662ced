/*
 * Binds the views of one fare enquiry history row to a FareEnquiryChildHistoryAdapter.ViewHolder.
 * inject looks up each required id in the source through the ButterKnife finder and stores the
 * view in the matching field. reset clears the same ten fields back to null.
 */
package com.ixvara.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class FareEnquiryChildHistoryAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FareEnquiryChildHistoryAdapter.ViewHolder target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name labels that
    // failure. The first missing id stops injection and leaves the later fields unset.
    view = finder.findRequiredView(source, R.id.trainDate, "field 'trainDate'");
    target.trainDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.from, "field 'from'");
    target.from = (TextView) view;
    view = finder.findRequiredView(source, R.id.to, "field 'to'");
    target.to = (TextView) view;
    view = finder.findRequiredView(source, R.id.trainClass, "field 'trainClass'");
    target.trainClass = (TextView) view;
    view = finder.findRequiredView(source, R.id.totalFare, "field 'totalFare'");
    target.totalFare = (TextView) view;
    view = finder.findRequiredView(source, R.id.trainQuota, "field 'trainQuota'");
    target.trainQuota = (TextView) view;
    view = finder.findRequiredView(source, R.id.btnDELETE, "field 'btnDELETE'");
    // btnDELETE is stored as a plain View, so the layout may use any view type for it. The other
    // nine ids must be TextViews, or the cast throws ClassCastException.
    target.btnDELETE = view;
    view = finder.findRequiredView(source, R.id.userAge, "field 'userAge'");
    target.userAge = (TextView) view;
    view = finder.findRequiredView(source, R.id.userConcession, "field 'userConcession'");
    target.userConcession = (TextView) view;
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject set, so the holder drops its references to the row views.
   */
  public static void reset(FareEnquiryChildHistoryAdapter.ViewHolder target) {
    target.trainDate = null;
    target.from = null;
    target.to = null;
    target.trainClass = null;
    target.totalFare = null;
    target.trainQuota = null;
    target.btnDELETE = null;
    target.userAge = null;
    target.userConcession = null;
    target.distance = null;
  }
}
