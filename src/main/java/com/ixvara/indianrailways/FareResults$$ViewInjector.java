package com.ixvara.indianrailways;

import butterknife.ButterKnife.Finder;

/**
 * Both views are required; the layout must contain frameLayout and container or injection throws.
 */
public class FareResults$$ViewInjector {
  public static void inject(Finder finder, FareResults target, Object source) {
    target.frameLayout = finder.findRequiredView(source, R.id.frameLayout, "field 'frameLayout'");
    target.container = finder.findRequiredView(source, R.id.container, "field 'container'");
  }

  public static void reset(FareResults target) {
    target.frameLayout = null;
    target.container = null;
  }
}
