/*
 * Shows saved train searches as rows with a date, source and destination stations, and either the
 * travel class or the train type, plus a delete button. A row click passes its current layout
 * position to itemClickListener. A delete click opens a confirmation dialog whose OK button
 * deletes the FindTrainParameters record through the ORM, removes it from history and reports
 * through changeListener whether the list is now empty. One shared deleteClickListener serves
 * every row: it finds the entry from the position stored in the button's tag, and the
 * selectedIndex field carries that position to the OK handler.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.toolbox.ImageLoader;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.models.FindTrainParameters;
import com.ixvara.orm.ActiveAndroid;
import com.solvoza.notificationlist.interfaces.FacebookAdLoaded;
import com.solvoza.notificationlist.volley.MySingleton;

import java.util.List;

public class SearchTrainsHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ImageLoader imageLoader;
    Context context;
    public List<FindTrainParameters> history;
    Integer selectedIndex;

    HistoryChangeListener changeListener;

    public HistoryItemClickListener itemClickListener;

    public SearchTrainsHistoryAdapter(Context c, List<FindTrainParameters> arrayList, HistoryChangeListener changeListener) {
        this.context = c;
        this.history = arrayList;
        this.changeListener = changeListener;
        imageLoader = MySingleton.getInstance(context).getImageLoader();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(
                        R.layout.search_trains_history_adapter_view,
                        parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ViewHolder, which implements
        // HistoryItemBinder.
        HistoryItemBinder binder = (HistoryItemBinder) holder;
        binder.bind(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return history.size();
    }

    interface HistoryItemBinder {
        void bind(int position);
    }


    class ViewHolder extends RecyclerView.ViewHolder implements HistoryItemBinder {
        final SearchTrainsHistoryAdapter adapter = SearchTrainsHistoryAdapter.this;

        int position;
        @InjectView(R.id.from)
        public TextView from;
        @InjectView(R.id.to)
        public TextView to;
        @InjectView(R.id.btnDELETE)
        public View btnDELETE;
        @InjectView(R.id.trainClassLabel)
        TextView trainClassLabel;
        @InjectView(R.id.trainClass)
        TextView trainClass;

        @InjectView(R.id.trainDate)
        TextView trainDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read at click time, so it stays correct after rows above
                        // have been removed.
                        itemClickListener.onItemClick(v, getLayoutPosition());
                    }

                }
            });
        }


        @Override
        public void bind(int position) {
            this.position=position;
            FindTrainParameters entry=history.get(position);
            // A null date shows the "without date" string instead.
            if(entry.date!=null)
            trainDate.setText(entry.date);
            else{
                String label=context.getString(R.string.without_date_specific);
                trainDate.setText(label);
            }
            from.setText(entry.getSourceStation());
            to.setText(entry.getDestinationStation());
            // The label is reset to the class label on every bind, because recycled holders may
            // still show the train-type label. The train-type label and value are used only when
            // trainType is set; otherwise the travel class name is shown, title-cased.
            String stringTrainClass = context.getString(R.string.p_a_class);
            trainClassLabel.setText(stringTrainClass);
            if(entry.trainType!=null){
                trainClassLabel.setText(context.getString(R.string.p_a_train_type));
                trainClass.setText(RailApiHelper.toTitleCase(entry.trainType));
            }else{
                trainClass.setText(RailApiHelper.toTitleCase(entry.getTravelClassName()));
            }

            // The shared delete listener reads this tag to find its entry, so the tag must be
            // refreshed on every bind.
            btnDELETE.setTag(position);
            btnDELETE.setOnClickListener(deleteClickListener);

            // The flag is cleared before the request, so rebinding the same entry does not load
            // another ad.
            if(entry.loadNativeAd){
                entry.loadNativeAd=false;
                entry.loadNativeAd(context,new HistoryAdLoadedCallback(this));
            }


        }




    }

    View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            selectedIndex = (Integer) v.getTag();
            final FindTrainParameters findTrainParameters=history.get(selectedIndex);
            final android.support.v7.app.AlertDialog deleteDialog = new android.support.v7.app.AlertDialog.Builder(
                    (AppCompatActivity) context).create();
            View inflatedView = LayoutInflater.from(context).inflate(
                    R.layout.delete_entry_dialog, null);
            deleteDialog.setView(inflatedView);
            deleteDialog.show();
            ButterKnife.findById(inflatedView, R.id.btnCANCEL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteDialog.dismiss();

                }
            });

            ButterKnife.findById(inflatedView, R.id.btnOK).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored record is deleted and the ORM cache cleared before the in-memory
                    // list is changed and listeners are told.
                    findTrainParameters.delete();
                    ActiveAndroid.clearCache();
                    ActiveAndroid.dispose();
                    history.remove(selectedIndex.intValue());
                    changeListener.onHistoryChanged(history.isEmpty());
                    // notifyItemRemoved animates the removal, and notifyDataSetChanged then
                    // rebinds every row, so each delete button's tag gets its new position.
                    notifyItemRemoved(selectedIndex);
                    notifyDataSetChanged();
                    deleteDialog.dismiss();

                }
            });

        }
    };


    public interface HistoryItemClickListener {
        void onItemClick(View v, int position);
    }
    public interface HistoryChangeListener{
        void onHistoryChanged(boolean isEmpty);
    }

}
