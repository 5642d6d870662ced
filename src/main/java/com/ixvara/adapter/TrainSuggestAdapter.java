/*
 * Suggests user profiles for an AutoCompleteTextView and lists each one as "email - name". Input
 * of two or more characters is looked up through RailwayDatabase.searchTrainDetails, shorter input
 * falls back to allProfiles, and publishResults swaps the shown list. Picking a row goes through
 * TrainSuggestClickListener, which fills the text box with the email and shows the name in the
 * optional selectedView, while an empty result hides and clears that view again.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.ixvara.indianrailways.R;
import com.ixvara.model.ProfileData;
import com.ixvara.stationTrainDatabase.RailwayDatabase;

import java.util.ArrayList;
import java.util.List;

public class TrainSuggestAdapter extends BaseAdapter implements Filterable {
    Context context;
    ArrayList<ProfileData> profiles;
    ArrayList<ProfileData> allProfiles;
    AutoCompleteTextView autoCompleteTextView;
    /**
     * Optional view for the picked profile's name; it may be null, and every use checks for that.
     */
    TextView selectedView;
    LayoutInflater inflater;
    SuggestFilter filter;

    public TrainSuggestAdapter(Context context, AutoCompleteTextView autoCompleteTextView, TextView selectedView) {
        this.context = context;
        profiles = new ArrayList<>();
        allProfiles = new ArrayList<>();
        this.inflater = LayoutInflater.from(context);
        this.autoCompleteTextView = autoCompleteTextView;
        this.selectedView = selectedView;
    }

    @Override
    public int getCount() {
        return profiles.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row each time instead of reusing convertView; it uses the station list
        // layout and its stationNameAndCode text view.
        convertView = inflater.inflate(R.layout.station_list_adapter_view, null);
        TextView userProfile = (TextView) convertView.findViewById(R.id.stationNameAndCode);
        // TrainSuggestClickListener reads this position tag back to find the profile in profiles.
        userProfile.setTag(position);

        ProfileData profileData = profiles.get(position);
        userProfile.setOnClickListener(new TrainSuggestClickListener(TrainSuggestAdapter.this));
        // e.g. email x@y with name N is shown as "x@y - N".
        userProfile.setText(profileData.getEmail() + " - " + profileData.getName());

        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SuggestFilter();
        }
        return filter;
    }

    private class SuggestFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();

            // Fewer than two characters skips the lookup and returns allProfiles.
            if (constraint != null && constraint.length() >= 2) {
                List<ProfileData> foundProfiles = new ArrayList<>();
                try {
                    foundProfiles = RailwayDatabase.searchTrainDetails(constraint.toString());
                    // A null result or an exception leaves an empty list with count 0.
                    if (foundProfiles == null) {
                        foundProfiles = new ArrayList<ProfileData>();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                filterResults.values = foundProfiles;
                filterResults.count = foundProfiles.size();
            } else {
                filterResults.values = allProfiles;
                filterResults.count = allProfiles.size();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // With no matches, the selected name is hidden and cleared so that a name picked
            // earlier is no longer shown, and the old profiles list stays while the drop-down is
            // invalidated.
            if (results.count == 0) {
                if (selectedView != null) {
                    selectedView.setVisibility(View.GONE);
                    selectedView.setText(null);
                }
                notifyDataSetInvalidated();
            } else {
                profiles = (ArrayList<ProfileData>) results.values;
                notifyDataSetChanged();
            }
        }
    }
}
