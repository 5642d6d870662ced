/*
 * Binds MetroCabAdapter.ViewHolder's two icons, two text labels and two LinearLayout sections to
 * their views by id. No click binding is made here, since the holder attaches its own row listener
 * in its constructor.
 */
package com.ixvara.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

// Generated code from Butter Knife. Do not modify!
public class MetroCabAdapter$ViewHolder$$ViewInjector {
  /**
   * Each lookup fails with the quoted field description when the inflated metro_cab_adapter_view
   * lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, MetroCabAdapter.ViewHolder target, Object source) {
    target.iconImageView = (ImageView) finder.findRequiredView(source, R.id.iconImageView, "field 'iconImageView'");
    target.subIconImageView = (ImageView) finder.findRequiredView(source, R.id.subIconImageView, "field 'subIconImageView'");
    target.headingTextView = (TextView) finder.findRequiredView(source, R.id.headingTextView, "field 'headingTextView'");
    target.subHeadingTextView = (TextView) finder.findRequiredView(source, R.id.subHeadingTextView, "field 'subHeadingTextView'");
    target.parentLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.parentLinearLayout, "field 'parentLinearLayout'");
    target.subLinearLayout = (LinearLayout) finder.findRequiredView(source, R.id.subLinearLayout, "field 'subLinearLayout'");
  }

  /**
   * Nulls all six fields; a holder must be injected again before bindContent touches them.
   */
  public static void reset(MetroCabAdapter.ViewHolder target) {
    target.iconImageView = null;
    target.subIconImageView = null;
    target.headingTextView = null;
    target.subHeadingTextView = null;
    target.parentLinearLayout = null;
    target.subLinearLayout = null;
  }
}
