/*
 * Shows a history of seat-availability lookups in a RecyclerView. Each item pairs the search
 * parameters with their result. onCreateViewHolder inflates a row whose holder injects its views
 * and sets an item click listener. onBindViewHolder calls bind with the position. bind fills the
 * texts from both halves of the pair, tags the delete button with the position for the shared
 * delete listener, and starts a native ad load at most once per parameters object.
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
import com.ixvara.models.AvailabilityObject;
import com.ixvara.models.SeatAvailabilityParameters;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.volley.MySingleton;

import java.util.List;

public class SeatAvailabilityChildHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Integer position;
    public FacebookAdLoaded facebookAdLoaded;
    Context context;
    ItemActionListener listener;
    /**
     * Held by reference; getItemCount follows its current size, so changes need a notify call
     * before the view sees them.
     */
    public List<Pair<SeatAvailabilityParameters, AvailabilityObject>> history;
    /**
     * One listener serves every row's delete button; bind stores the row position as the button's
     * tag before attaching it.
     */
    View.OnClickListener deleteClickListener = new DeleteClickListener(this);
    ImageLoader imageLoader;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.seat_availability_child_history_adapter_view, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * The cast holds because onCreateViewHolder creates only ViewHolder, which implements
     * Bindable.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((Bindable) viewHolder).bind(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return history.size();
    }


    public SeatAvailabilityChildHistoryAdapter(Context context, List<Pair<SeatAvailabilityParameters, AvailabilityObject>> history, ItemActionListener listener) {
        this.context = context;
        this.history = history;
        this.listener = listener;
        // The image loader comes from the app-wide singleton obtained for this context.
        imageLoader = MySingleton.getInstance(context).getImageLoader();
    }


    /**
     * An inner class, so bind reads history, context and deleteClickListener straight from the
     * enclosing adapter.
     */
    class ViewHolder extends RecyclerView.ViewHolder implements Bindable {
        final SeatAvailabilityChildHistoryAdapter adapter = SeatAvailabilityChildHistoryAdapter.this;
        int position;

        @InjectView(R.id.trainNameWithNumber)
        public TextView trainNameWithNumber;
        @InjectView(R.id.from)
        public TextView from;
        @InjectView(R.id.to)
        public TextView to;
        @InjectView(R.id.trainClass)
        public TextView trainClass;
        @InjectView(R.id.trainDate)
        public TextView trainDate;
        @InjectView(R.id.btnDELETE)
        public View btnDELETE;
        @InjectView(R.id.trainQuota)
        TextView trainQuota;


        public ViewHolder(View itemView) {
            super(itemView);
            // Injection must run before the fields are used; it fills them from itemView through
            // the matching ViewInjector.
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new ItemViewClickListener(this, SeatAvailabilityChildHistoryAdapter.this));
        }

        @Override
        public void bind(int position) {
            this.position = position;

            Pair<SeatAvailabilityParameters, AvailabilityObject> currentObject = history.get(this.position);
            SeatAvailabilityParameters parameters = currentObject.first;
            AvailabilityObject result = currentObject.second;

            trainNameWithNumber.setText(result.trainNumber);
            from.setText(result.source);
            to.setText(result.destination);
            trainClass.setText(parameters.travelClassName);
            trainQuota.setText(parameters.travelQuotaName);
            trainDate.setText(parameters.date);
            // The tag is reset on every bind because a holder is reused for other positions, and a
            // stale tag would point at the wrong entry.
            btnDELETE.setTag(this.position);
            btnDELETE.setOnClickListener(deleteClickListener);
            // The flag is cleared before the load starts, so binding the same entry again while
            // scrolling does not request a second ad.
            if (parameters.loadNativeAd) {
                parameters.loadNativeAd = false;
                parameters.loadNativeAd(context, new SeatNativeAdCallback(this));
            }
        }
    }

    /**
     * Lets onBindViewHolder bind a holder by position without depending on its concrete type.
     */
    interface Bindable {
        void bind(int position);
    }

    public interface ItemActionListener {
        public void onItemAction(View view, int position);
        public void onFlagChanged(boolean active);
    }
}
