/*
 * Fills MetroHistoryFragement's list, toolbar and empty-message fields from required lookups in
 * the given source. The empty message comes from R.id.emptyTextView and goes into
 * emptyHistortTextView. reset nulls the same three fields.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class MetroHistoryFragement$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.MetroHistoryFragement target, Object source) {
        target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
        target.emptyHistortTextView = (android.widget.TextView) finder.findRequiredView(source, R.id.emptyTextView, "field 'emptyHistortTextView'");
    }

    public static void reset(com.ixvara.fragments.MetroHistoryFragement target) {
        target.listView = null;
        target.toolbar = null;
        target.emptyHistortTextView = null;
    }
}
