/*
 * Sets MetroCabFragement's recyclerView and toolbar from required view lookups in the given
 * source. reset nulls both, so the fragment drops its view references.
 */
package com.ixvara.fragments;

import butterknife.ButterKnife;

import com.ixvara.indianrailways.R;

public class MetroCabFragement$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.ixvara.fragments.MetroCabFragement target, Object source) {
        target.recyclerView = (android.support.v7.widget.RecyclerView) finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.toolbar = (android.support.v7.widget.Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    }

    public static void reset(com.ixvara.fragments.MetroCabFragement target) {
        target.recyclerView = null;
        target.toolbar = null;
    }
}
