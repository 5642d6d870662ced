/*
 * Generated binder that looks up the fare results activity's frameLayout and container views,
 * failing if either id is missing, and clears both fields on reset.
 */
package com.ixvara.indianrailways;

import butterknife.ButterKnife.Finder;

public class Train_Rail_Fare_Enquiry_ResultsActivity$$ViewInjector {
  public static void inject(Finder finder, Train_Rail_Fare_Enquiry_ResultsActivity target, Object source) {
    target.frameLayout = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(Train_Rail_Fare_Enquiry_ResultsActivity target) {
    target.frameLayout = null;
    target.container = null;
  }
}
