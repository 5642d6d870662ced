/*
 * Shows the saved coach locator searches in a RecyclerView, with train name and from/to per row.
 * onCreateViewHolder inflates a row and records the parent's context. onBindViewHolder casts the
 * holder to CoachViewHolder and binds it from the shared coaches list. Taps on the row or its
 * delete button reach CoachViewHolder.onClick, which looks up the model at the holder's last bound
 * position and calls CoachActionListener. An item with loadNativeAd set also starts that model's
 * ad load on bind.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.indianrailways.R;
import com.ixvara.models.CoachLocatorModel;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;

import java.util.List;

/**
 * Declared over the base ViewHolder type, but only CoachViewHolder is ever created. The cast in
 * onBindViewHolder relies on that.
 */
public class CoachLocatorHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {


    // caller interaction
    public interface CoachActionListener {
        void onCoachSelected(CoachLocatorModel stations);
        void onCoachDeleted(CoachLocatorModel stations);
    }


    public List<CoachLocatorModel> coaches;
    CoachActionListener listener;
    public FacebookAdLoaded adLoader;
    Context context;

    public CoachLocatorHistoryAdapter(List<CoachLocatorModel> coaches,
                                      CoachActionListener listener) {
        this.coaches = coaches;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Replaced on every row creation, not only the first, so it holds the latest parent's
        // context, which bind passes to the ad load.
        context = parent.getContext();
        return new CoachViewHolder(LayoutInflater.from(context).inflate(
                (R.layout.coach_locator_history_item),
                parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CoachViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return coaches.size();
    }


    class CoachViewHolder extends RecyclerView.ViewHolder {
        final CoachLocatorHistoryAdapter adapter = CoachLocatorHistoryAdapter.this;

        @InjectView(R.id.trainname)
        TextView trainName;

        @InjectView(R.id.from)
        TextView from;

        @InjectView(R.id.to)
        TextView to;

        int position;


        public CoachViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
        }

        /**
         * The text views are filled before position is saved. onClick later reads position to find
         * this row's model.
         */
        void bind(int i) {
            CoachLocatorModel model = coaches.get(i);

            trainName.setText(model.trainName);
            to.setText(model.toTrain);
            from.setText(model.fromTrain);
            position = i;

            // Clearing the flag first means a model starts its ad load at most once, however often
            // its row is rebound.
            if (model.loadNativeAd) {
                model.loadNativeAd = false;
                model.loadNativeAd(context, new CoachHistoryAdLoadedListener(this));
            }
        }


        @OnClick({
                R.id.row,
                R.id.btnDELETE
        })
        void onClick(View view) {
            // Looks the model up at click time, using the position saved by the most recent bind,
            // so a recycled row reports its current item.
            CoachLocatorModel model = coaches.get(position);
            // Ids other than row and btnDELETE fall through and do nothing. Only those two are
            // routed here.
            switch (view.getId()) {
                case R.id.row:
                    listener.onCoachSelected(model);
                    break;

                case R.id.btnDELETE:
                    listener.onCoachDeleted(model);
                    break;
            }
        }
    }

}
