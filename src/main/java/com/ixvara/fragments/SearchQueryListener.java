/*
 * Filters the fragment's search results as the user types in the search view. Each text change
 * builds a filtered list from the fragment's full trains list and swaps it into the adapter. Empty
 * text restores the full list. Submitting is left to the view.
 */
package com.ixvara.fragments;

import android.support.v7.widget.SearchView;
import android.view.View;

import com.ixvara.indianrailways.R;
import com.ixvara.model.ShareItem;

import java.util.ArrayList;

class SearchQueryListener implements SearchView.OnQueryTextListener {
    final SearchRouteScheduleFragment fragment;

    SearchQueryListener(final SearchRouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public boolean onQueryTextSubmit(final String query)
    {
        // Returning false lets the SearchView carry out its default submit behaviour.
        return false;
    }

    @Override
    public boolean onQueryTextChange(final String newText)
    {
        // Before any results have loaded, trains is null, and false is returned so the view
        // handles the change itself.
        if (this.fragment.trains != null) {
            if (newText.length() == 0) {
                this.fragment.adapter.setRoutes(this.fragment.trains);
                this.fragment.adapter.notifyDataSetChanged();
                this.fragment.noRecordsText.setVisibility(View.GONE);
                this.fragment.recyclerView.setVisibility(View.VISIBLE);
            } else {
                final ArrayList<ShareItem> filteredTrains = new ArrayList<ShareItem>();
                final ArrayList<ShareItem> trains = this.fragment.trains;
                for (int i = 0; i < trains.size(); i++) {
                    final ShareItem train = trains.get(i);
                    // A train matches if its URL contains the trimmed text ignoring case, or if
                    // its label starts with the trimmed text, case-sensitively; for example " 12"
                    // matches the label "12951". Text made only of spaces trims to "", which
                    // matches every train.
                    if (train.getUrl().toLowerCase().contains(newText.trim().toLowerCase()) || train.getLabel().startsWith(newText.trim())) {
                        filteredTrains.add(train);
                    }
                }
                // When nothing matches, the adapter keeps its previous list, hidden behind the
                // no-train-found message.
                if (filteredTrains.size() != 0) {
                    this.fragment.adapter.setRoutes(filteredTrains);
                    this.fragment.adapter.notifyDataSetChanged();
                    this.fragment.noRecordsText.setVisibility(View.GONE);
                    this.fragment.recyclerView.setVisibility(View.VISIBLE);
                } else {
                    this.fragment.noRecordsText.setText(this.fragment.getString(R.string.no_train_found));
                    this.fragment.noRecordsText.setVisibility(View.VISIBLE);
                    this.fragment.recyclerView.setVisibility(View.GONE);
                }
            }
            return true;
        }
        return false;
    }
}
