/*
 * Binds the train search screen's views into a FindTrainChildFragment and sends taps on five of
 * them to its onViewsClicked handler. inject looks up each id through the ButterKnife Finder,
 * casts the result to the field's type and assigns it. reset clears the same fields afterwards.
 * The quoted text passed with each lookup names the field or method in the error that
 * findRequiredView raises when the layout lacks that id.
 */
package com.ixvara.fragments;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;
import com.solvoza.notificationlist.utils.ClearableButton;

public class FindTrainChildFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FindTrainChildFragment target, Object source) {
        target.edFROM_NAME = (ClearableAutoCompleteTextView) finder.findRequiredView(source, R.id.edFROM_NAME, "field 'edFROM_NAME'");
        target.edTO_NAME = (ClearableAutoCompleteTextView) finder.findRequiredView(source, R.id.edTO_NAME, "field 'edTO_NAME'");
        target.scrollView1 = (ScrollView) finder.findRequiredView(source, R.id.scrollView1, "field 'scrollView1'");
        target.scrollView2 = (ScrollView) finder.findRequiredView(source, R.id.scrollView2, "field 'scrollView2'");
        target.radioContainer = finder.findRequiredView(source, R.id.radioContainer, "field 'radioContainer'");
        View view;
        // dateContainer is both a field and a click target, so a single lookup serves the
        // assignment and the listener.
        view = finder.findRequiredView(source, R.id.dateContainer, "field 'dateContainer' and method 'onViewsClicked'");
        target.dateContainer = (ClearableButton) view;
        // DebouncingOnClickListener collapses rapid repeated taps into one call, so a double tap
        // does not open two date pickers or push two result screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.trainDate, "field 'trainDate' and method 'onViewsClicked'");
        target.trainDate = (ClearableButton) view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        target.trainNameWithNumber = (ClearableAutoCompleteTextView) finder.findRequiredView(source, R.id.trainNameWithNumber, "field 'trainNameWithNumber'");
        target.radioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        // swapStations, btnSEARCH_TRAIN and searchWithTrainName only get listeners; no field keeps
        // a reference to them.
        view = finder.findRequiredView(source, R.id.swapStations, "method 'onViewsClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btnSEARCH_TRAIN, "method 'onViewsClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.searchWithTrainName, "method 'onViewsClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewsClicked(p0);
            }
        });
    }

    /**
     * Only the nine view fields are cleared; the click listeners remain set on the views
     * themselves.
     */
    public static void reset(FindTrainChildFragment target) {
        target.edFROM_NAME = null;
        target.edTO_NAME = null;
        target.scrollView1 = null;
        target.scrollView2 = null;
        target.radioContainer = null;
        target.dateContainer = null;
        target.trainDate = null;
        target.trainNameWithNumber = null;
        target.radioGroup = null;
    }
}
