/*
 * Shows saved fare enquiries in a RecyclerView, one row per item, where each item pairs the query
 * parameters with a result model and a result list model. onCreateViewHolder inflates a row and
 * wraps it in a ViewHolder whose views ButterKnife injects. onBindViewHolder casts the holder to
 * ChildHistoryBindable and lets it copy the item's fields into the views. Row clicks and delete
 * taps go to listener objects built with the holder or the adapter, and the delete button carries
 * its row position as a view tag.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.ixvara.indianrailways.R;
import com.ixvara.models.FareEnquiryQueryParameters;
import com.ixvara.models.FareEnquiryResultListModel;
import com.ixvara.models.FareEnquiryResultModel;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.volley.MySingleton;

import java.util.List;

public class FareEnquiryChildHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each entry is (query parameters, (result model, result list model)). The list is kept by
     * reference, not copied, so the caller's changes show after a notify call.
     */
    public List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>> items;
    Context context;
    ItemActionListener listener;
    ImageLoader imageLoader;
    public FacebookAdLoaded adLoadedListener;

    public FareEnquiryChildHistoryAdapter(Context context, List<Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>>> items, ItemActionListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.imageLoader = MySingleton.getInstance(context).getImageLoader();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.fare_enquiry_child_history_adapter, viewGroup, false));
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ChildHistoryBindable) holder).bind(position);
    }

    @Override
    public long getItemId(int position) {
        // Every position reports the same id, 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements ChildHistoryBindable {
        final FareEnquiryChildHistoryAdapter adapter = FareEnquiryChildHistoryAdapter.this;

        @InjectView(R.id.trainDate)
        public TextView trainDate;

        @InjectView(R.id.from)
        public TextView from;

        @InjectView(R.id.to)
        public TextView to;

        @InjectView(R.id.trainClass)
        public TextView trainClass;

        @InjectView(R.id.totalFare)
        public TextView totalFare;

        @InjectView(R.id.trainQuota)
        TextView trainQuota;

        @InjectView(R.id.btnDELETE)
        public View btnDELETE;

        @InjectView(R.id.userAge)
        TextView userAge;

        @InjectView(R.id.userConcession)
        TextView userConcession;

        @InjectView(R.id.distance)
        TextView distance;


        int position;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The whole row is clickable, and the listener receives both this holder and the
            // owning adapter.
            itemView.setOnClickListener(new FareEnquiryChildClickListener(this, FareEnquiryChildHistoryAdapter.this));
        }

        @Override
        public void bind(int position) {
            this.position = position;
            // The index comes from bind, so items must still hold it. A list shrunk without
            // notifying the adapter throws IndexOutOfBoundsException here.
            Pair<FareEnquiryQueryParameters, Pair<FareEnquiryResultModel, FareEnquiryResultListModel>> data = items.get(this.position);
            FareEnquiryQueryParameters fareEnquiryQueryParameters = data.first;
            Pair<FareEnquiryResultModel, FareEnquiryResultListModel> fareEnquiryResultModel = data.second;

            // The view named trainDate is filled with the result model's trainNumber. The route
            // and distance also come from that first model.
            trainDate.setText(fareEnquiryResultModel.first.trainNumber);
            from.setText(fareEnquiryResultModel.first.source);
            to.setText(fareEnquiryResultModel.first.destination);
            trainClass.setText(fareEnquiryQueryParameters.trainClassName);
            trainQuota.setText(fareEnquiryQueryParameters.trainQuotaName);
            userAge.setText(fareEnquiryQueryParameters.ageName);
            userConcession.setText(fareEnquiryQueryParameters.concessionName);
            distance.setText(fareEnquiryResultModel.first.distance);
            // The total fare text comes from rightPart of the result list model, the second half
            // of the inner pair.
            totalFare.setText(fareEnquiryResultModel.second.rightPart);
            // The tag lets the one shared deleteClickListener learn which row was tapped. It holds
            // the position at bind time, so it goes stale if rows move without a rebind.
            btnDELETE.setTag(this.position);
            btnDELETE.setOnClickListener(deleteClickListener);
            if (fareEnquiryQueryParameters.loadNativeAd) {
                // The flag is cleared before the load starts, so rebinding the same item after
                // scrolling back does not request a second ad.
                fareEnquiryQueryParameters.loadNativeAd = false;
                fareEnquiryQueryParameters.loadNativeAd(context, new FareEnquiryChildAdLoadedListener(this));
            }
        }
    }

    /**
     * Built once as the adapter is constructed and shared by every row's delete button, which
     * tells rows apart through the position tag.
     */
    View.OnClickListener deleteClickListener = new FareEnquiryDeleteClickListener(this);

    interface ChildHistoryBindable {
        void bind(int position);
    }

    public interface ItemActionListener {
        public void onItemAction(View itemAction, int action);

        public void onStateChanged(boolean status);
    }

    Integer lastPosition;


}
