/*
 * Lists promoted apps from a MoreApps list, one row each, with an icon, the app name and an action
 * label. Setupview picks the icon by keyword match on the app name and sets the label to "Get
 * App", except for Email entries, which read "Send Email". Taps on the label or on the whole row
 * are routed by the label text: "Get App" goes to onInstallClicked and anything else to
 * OnAdvertiseClicked. Both calls pass the row position that onBindViewHolder stored in the holder.
 */
package com.solvoza.notificationlist.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.dto.MoreApps;

import java.util.List;

public class MoreAppAdapter extends RecyclerView.Adapter<MoreAppAdapter.ViewHolder> {

    Context context;

    /**
     * Taken from the context in the constructor, so the context must be non-null.
     */
    AssetManager assetManager;

    /**
     * Receives both kinds of row taps.
     */
    Installclicked installclicked;

    List<MoreApps> moreAppses;

    public MoreAppAdapter(Context context, List<MoreApps> moreAppses, Installclicked installclicked) {


        this.context = context;

        this.installclicked = installclicked;


        assetManager = context.getAssets();
        this.moreAppses = moreAppses;


    }


    @Override
    public MoreAppAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view

        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.more_appsscroll, parent, false);



        // create a new view holder
        MoreAppAdapter.ViewHolder viewHolder = new ViewHolder(itemLayoutView);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MoreAppAdapter.ViewHolder holder, int position) {

        // Stored before the emptiness check so the click handlers have this row's index whenever
        // they fire.
        holder.position=position;
        // Binding is skipped for a null or empty list.
        if (moreAppses != null && moreAppses.size() > 0) {
            MoreApps getset = moreAppses.get(position);
            holder.Setupview(getset);
        }


    }

    @Override
    public int getItemCount() {
        return moreAppses.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView appname, Install;
        int position;
        ImageView more_img;
        RelativeLayout container;

        public ViewHolder(View itemView) {
            super(itemView);

            more_img = (ImageView) itemView.findViewById(R.id.more_img);
            // The name and action label reuse the alertdate and alerttext ids from the row layout.
            appname = (TextView) itemView.findViewById(R.id.alertdate);
            Install = (TextView) itemView.findViewById(R.id.alerttext);
            container = (RelativeLayout) itemView.findViewById(R.id.container);


        }

        public void Setupview(MoreApps getset) {
            String appnames = getset.AppName;

            appname.setText(appnames);


            // The default label; only the Email branch below changes it, and both click handlers
            // compare against this exact string.
            Install.setText("Get App");

            // The first matching keyword wins, in this order, and String.contains is
            // case-sensitive. For example, a name containing both "Photo" and "Car" gets the Photo
            // icon.
            if (getset.AppName.contains("IRCTC")) {

               more_img.setImageResource(R.mipmap.railway);

            }

            else if (getset.AppName.contains("Bhajans")) {

                more_img.setImageResource(R.mipmap.bhajan);

            }

            else if (getset.AppName.contains("Metro")) {

                more_img.setImageResource(R.mipmap.metro);

            }
            else if (getset.AppName.contains("Climbing")) {

                more_img.setImageResource(R.mipmap.hill_climb);

            }
            else if (getset.AppName.contains("Email")) {

                more_img.setImageResource(R.mipmap.advertisement);

                // Changing the label makes both click handlers below call OnAdvertiseClicked
                // instead of onInstallClicked.
                Install.setText("Send Email");
            }
            else if (getset.AppName.contains("Nursery")) {

                more_img.setImageResource(R.mipmap.rhymes);

            }

            else if (getset.AppName.contains("Photo")) {

                more_img.setImageResource(R.mipmap.super_share);

            }

            else if (getset.AppName.contains("Car")) {

                more_img.setImageResource(R.mipmap.car_racing);

            }

            else if (getset.AppName.contains("Like")) {

                more_img.setImageResource(R.mipmap.like_cricket);
                // Appends a newline, so the name text ends with an empty extra line.
                appname.setText(getset.AppName + "\n");

            }



            // New listeners are attached on every bind, replacing the previous ones. The label
            // text and position are read at tap time.
            Install.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Install.getText().toString().equals("Get App")) {
                        if (installclicked != null) {
                            installclicked.onInstallClicked(view, position);
                        }
                    }
                    else
                    {
                        installclicked.OnAdvertiseClicked(view, position);

                       }
                }
            });

            // Makes a tap anywhere on the row behave the same as a tap on the label.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Install.getText().toString().equals("Get App")) {
                        if (installclicked != null) {
                            installclicked.onInstallClicked(view, position);
                        }
                    }
                    else
                    {
                        installclicked.OnAdvertiseClicked(view, position);

                     }
                }
            });

        }

    }

    /**
     * Callbacks for the two row actions; pos is the adapter position of the tapped row.
     */
    public interface Installclicked {

        void onInstallClicked(View view, int pos);
        void OnAdvertiseClicked(View view, int pos);

    }

}
