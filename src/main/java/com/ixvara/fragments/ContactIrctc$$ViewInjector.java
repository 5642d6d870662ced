/*
 * Binds the ContactIrctc form views by id and wires its two click targets. Seven fields are
 * assigned. The take-picture view is both a field and a click source, while the submit button gets
 * a listener but no field.
 */
package com.ixvara.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class ContactIrctc$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ContactIrctc target, Object source) {
    target.contactEmail = (Spinner) finder.findRequiredView(source, R.id.contactEmail, "field 'contactEmail'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    View view;
    // The same local variable is reused for both click targets, and each target gets its own
    // listener object bound to the fragment.
    view = finder.findRequiredView(source, R.id.takePicture, "field 'takePicture' and method 'onViewsClicked'");
    target.takePicture = view;
    view.setOnClickListener(new TakePictureClickListener(target));
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.complaintPicture = (ImageView) finder.findRequiredView(source, R.id.complaintPicture, "field 'complaintPicture'");
    target.writeComplaint = (EditText) finder.findRequiredView(source, R.id.writeComplaint, "field 'writeComplaint'");
    target.fromEmail = (EditText) finder.findRequiredView(source, R.id.fromEmail, "field 'fromEmail'");
    view = finder.findRequiredView(source, R.id.submitComplaint, "method 'onViewsClicked'");
    view.setOnClickListener(new SubmitComplaintClickListener(target));
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  public static void reset(ContactIrctc target) {
    target.contactEmail = null;
    target.toolbar = null;
    target.takePicture = null;
    target.imageView = null;
    target.complaintPicture = null;
    target.writeComplaint = null;
    target.fromEmail = null;
  }
}
