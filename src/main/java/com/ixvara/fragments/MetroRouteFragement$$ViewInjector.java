/*
 * Sets MetroRouteFragement's listView and toolbar from required view lookups in the given source.
 * reset clears both references.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class MetroRouteFragement$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.MetroRouteFragement target, Object source) {
        target.listView = (android.widget.ListView) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    public static void reset(com.ixvara.fragments.MetroRouteFragement target) {
        target.listView = null;
        target.toolbar = null;
    }
}
