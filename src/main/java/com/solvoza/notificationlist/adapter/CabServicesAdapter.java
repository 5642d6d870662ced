/*
 * Shows a list of Cabs items as header rows and body rows. An item with a non-null
 * cabServiceHeader becomes a header with text and icon, and any other item becomes a body row with
 * category, distance and time, or a single message. onCreateViewHolder picks the holder type from
 * getItemViewType, and onBindViewHolder passes the position to the holder's setUpView through
 * CabViewInterface. Taps on a body row's container go to the OnClickListener given at
 * construction. A body bind may also start a native ad load for its item.
 */
package com.solvoza.notificationlist.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvoza.notificationlist.R;
import com.solvoza.notificationlist.cabsServices.Cabs;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import java.util.List;

/**
 * CabServicesAdapter class for listing cab services.
 */

public class CabServicesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getCabList returns this same list object, so edits made by callers change what the adapter
     * shows after a notify.
     */
    public List<Cabs> cabses;
    Context context;
    Resources resources;
    public FacebookAdLoaded facebookAdLoaded;
    OnClickListener onClickListener;

    public List<Cabs> getCabList() {
        return cabses;
    }

    public CabServicesAdapter(OnClickListener onClickListener, List<Cabs> cabses) {
        this.cabses = cabses;
        this.onClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Context and Resources are taken lazily from the first parent, since the constructor
        // receives no Context.
        if (context == null) {
            context = parent.getContext();
        }
        if (resources == null) {
            resources = context.getResources();
        }
        RecyclerView.ViewHolder returnValue = null;
        // Type 0 inflates a body row and type 1 a header row. getItemViewType returns only these
        // two values, so the null default is not reached through it.
        switch (viewType) {
            case 0:
                returnValue = new CabBodyViewHolder(LayoutInflater.from(context).inflate(R.layout.cab_services_adapter_view, parent, false));
                break;

            case 1:
                returnValue = new CabHeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.cab_services_adpter_header, parent, false));
                break;
        }
        return returnValue;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The instanceof check skips binding for any holder that does not implement
        // CabViewInterface.
        if (holder instanceof CabViewInterface) {
            ((CabViewInterface) holder).setUpView(position);
        }
    }

    @Override
    public int getItemViewType(int position) {

        // An item with cabServiceHeader set returns 1 and is drawn as a header. An item where it
        // is null returns 0.
        return cabses.get(position).cabServiceHeader == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return cabses.size();
    }


    private interface CabViewInterface {
        public void setUpView(int position);
    }


    public class CabBodyViewHolder extends RecyclerView.ViewHolder implements CabViewInterface {
        TextView taxyCategory;
        TextView taxyDistance;
        TextView taxyTime;
        View container;
        int position;
        LinearLayout bottomLine;
        TextView message;

        public CabBodyViewHolder(View itemView) {
            super(itemView);
            taxyCategory = (TextView) itemView.findViewById(R.id.taxyCategory);
            taxyDistance = (TextView) itemView.findViewById(R.id.taxyDistance);
            taxyTime = (TextView) itemView.findViewById(R.id.taxyTime);
            container = itemView.findViewById(R.id.container);
            bottomLine = (LinearLayout) itemView.findViewById(R.id.bottom_line);
            message = (TextView) itemView.findViewById(R.id.message);
            // The position is read at tap time, so it is the one set by the latest setUpView.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onViewClicked(v, position);
                    }
                }
            });
        }

        public void setUpView(int position) {
            this.position = position;
            Cabs cabs = cabses.get(this.position);
            // An item with a message shows only that text. The container is hidden on such rows,
            // so they cannot be tapped through it.
            if (cabs.message == null) {
                container.setVisibility(View.VISIBLE);
                message.setVisibility(View.GONE);
                taxyCategory.setText(cabs.taxyCategory);
                taxyDistance.setText(cabs.taxyDistance);
                taxyTime.setText(cabs.taxyTime);

            } else {
                message.setVisibility(View.VISIBLE);
                container.setVisibility(View.GONE);
                message.setText(cabs.message);
            }

            if (cabs.loadNativeAd) {
                // The flag is cleared before loading, so rebinding this item does not start
                // another load through this branch.
                cabs.loadNativeAd = false;
                cabs.loadNativeAd(context, new FacebookAdLoaded() {
                    @Override
                    public void facebookAdLoaded() {
                        // The callback looks up the item at the holder's current position inside a
                        // try. An index left out of range by list changes therefore only prints a
                        // stack trace.
                        try {
                            Cabs cabs1 = cabses.get(CabBodyViewHolder.this.position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            // Only the last row shows the bottom line. With five items, position 4 shows it and
            // positions 0 to 3 hide it.
            if (this.position == cabses.size() - 1) {
                bottomLine.setVisibility(View.VISIBLE);
            } else {
                bottomLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Header row. The item's cabHeaderIcon is used as a drawable resource id.
     */
    public class CabHeaderViewHolder extends RecyclerView.ViewHolder implements CabViewInterface {
        TextView cabHeader;
        ImageView cabHeaderIcon;

        public CabHeaderViewHolder(View itemView) {
            super(itemView);
            cabHeader = (TextView) itemView.findViewById(R.id.cabHeader);
            cabHeaderIcon = (ImageView) itemView.findViewById(R.id.cab_header_icon);
        }

        @Override
        public void setUpView(int position) {
            Cabs cabs = cabses.get(position);
            cabHeader.setText(cabs.cabServiceHeader);
            cabHeaderIcon.setImageResource((cabs.cabHeaderIcon));
        }
    }

    /**
     * Receives the tapped container and the body row's bound position.
     */
    public interface OnClickListener {
        public void onViewClicked(View view, int position);

    }
}
