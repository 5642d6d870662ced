package com.ixvara.fragments;

import android.support.v7.widget.GridLayoutManager;

class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    final MainListGridViewFragment owner;

    GridSpanSizeLookup(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    /**
     * Assumes two columns. With 5 items, position 4 spans 2 and the rest span 1; with 4 items,
     * every span is 1.
     */
    @Override
    public int getSpanSize(int position) {
        // With an odd item count the last item spans both columns
        return (owner.adapter.itemCount % 2 != 0 && (owner.adapter.itemCount - 1) == position) ? 2 : 1;
    }
}
