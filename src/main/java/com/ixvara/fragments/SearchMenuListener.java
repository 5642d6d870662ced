/*
 * Expand and collapse listener for the search action item. Expanding is always allowed. Collapsing
 * puts the fragment's full train list back into the adapter and shows it, which undoes any filter
 * applied by SearchQueryListener. While trains is still null, collapsing changes nothing.
 */
package com.ixvara.fragments;

import android.support.v4.view.MenuItemCompat;
import android.view.MenuItem;
import android.view.View;

class SearchMenuListener implements MenuItemCompat.OnActionExpandListener {
    final SearchRouteScheduleFragment fragment;

    SearchMenuListener(final SearchRouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public boolean onMenuItemActionExpand(final MenuItem item)
    {
        return true;
    }

    @Override
    public boolean onMenuItemActionCollapse(final MenuItem item)
    {
        if (this.fragment.trains != null) {
            this.fragment.adapter.setRoutes(this.fragment.trains);
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.noRecordsText.setVisibility(View.GONE);
            this.fragment.recyclerView.setVisibility(View.VISIBLE);
        }
        return true;
    }
}
