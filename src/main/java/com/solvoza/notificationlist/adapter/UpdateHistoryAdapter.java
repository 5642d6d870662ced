/*
 * Lists version update history entries, with each row showing a version label followed by
 * AppVersion and, below it, the entry's Notes. The Context is taken from the first parent passed
 * to onCreateViewHolder and reused both for inflating rows and for reading the version string
 * resource inside holders.
 */
package com.solvoza.notificationlist.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.dto.VersionUpdateHistory;

import java.util.List;

public class UpdateHistoryAdapter extends RecyclerView.Adapter<UpdateHistoryAdapter.ViewHolder> {
    List<VersionUpdateHistory> versionUpdateHistories;
    Context context;

    public UpdateHistoryAdapter(List<VersionUpdateHistory> versionUpdateHistories) {
        this.versionUpdateHistories = versionUpdateHistories;
    }

    @Override
    public UpdateHistoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the first parent's Context is kept, and later parents are used just as the inflate
        // root.
        if (this.context == null)
            this.context = parent.getContext();
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.update_history_adapter_view, parent, false));
    }

    @Override
    public void onBindViewHolder(UpdateHistoryAdapter.ViewHolder holder, int position) {
        holder.setupView(position);
    }

    @Override
    public int getItemCount() {
        return versionUpdateHistories.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        int position;
        TextView versionText, versionName;

        public ViewHolder(View itemView) {
            super(itemView);
            versionText = itemView.findViewById(R.id.versionText);
            versionName = itemView.findViewById(R.id.versionName);
        }

        public void setupView(int position) {
            this.position = position;
            // If anything here throws, such as a bad position or missing context, the stack trace
            // is printed and the row keeps whatever text it had before.
            try {
                VersionUpdateHistory versionUpdate = versionUpdateHistories.get(position);
                // The text is the version string resource, a space, then AppVersion. With
                // AppVersion "2.1", for example, the result is that label followed by " 2.1".
                versionName.setText(String.format("%s %s", context.getString(R.string.version), versionUpdate.AppVersion));
                versionText.setText(versionUpdate.Notes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
