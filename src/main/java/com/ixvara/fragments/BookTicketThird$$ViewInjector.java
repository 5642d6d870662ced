/*
 * Binds the passenger form's toolbar, name, age and ID-number fields, gender group, senior toggle
 * and berth spinner into `BookTicketThird`. Only the save button gets a click listener. `reset`
 * clears the seven view fields so the fragment keeps no view references. Each `findRequiredView`
 * result is cast to the field's widget type, so a layout view of another class would fail at the
 * cast.
 */
package com.ixvara.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class BookTicketThird$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.BookTicketThird target, Object source) {
    View view;
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.userName = (EditText) finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userAge = (EditText) finder.findRequiredView(source, R.id.userAge, "field 'userAge'");
    target.adharNumber = (EditText) finder.findRequiredView(source, R.id.adharNumber, "field 'adharNumber'");
    target.maleFemalRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.maleFemalRadioGroup, "field 'maleFemalRadioGroup'");
    target.seniorOrNot = (CheckedTextView) finder.findRequiredView(source, R.id.seniorOrNot, "field 'seniorOrNot'");
    target.berthSpinner = (Spinner) finder.findRequiredView(source, R.id.berthSpinner, "field 'berthSpinner'");
    // Save is the only clickable view bound here; the senior toggle's listener is set by the
    // fragment itself.
    view = finder.findRequiredView(source, R.id.savePassenger, "method 'onViewsClicked'");
    view.setOnClickListener(
      new BookTicketThirdClickListener(target)
    );
  }

  /**
   * Clears every field `inject` set; the save button's listener stays attached to its view.
   */
  public static void reset(com.ixvara.fragments.BookTicketThird target) {
    target.toolbar = null;
    target.userName = null;
    target.userAge = null;
    target.adharNumber = null;
    target.maleFemalRadioGroup = null;
    target.seniorOrNot = null;
    target.berthSpinner = null;
  }
}
