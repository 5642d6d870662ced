/*
 * Shows the passengers of a booking screen in a RecyclerView, one row per Passenger with its name,
 * a summary line and a selection checkbox. onCreateViewHolder inflates a row and caches Resources
 * from the first parent's context. onBindViewHolder hands the position to ViewHolder.bind, which
 * reads from the shared passengers list. Each holder gets click and checked-change listener
 * objects that receive both the holder and the adapter. PassengerActionListener is the callback
 * type passed into the constructor.
 */
package com.ixvara.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.indianrailways.R;
import com.ixvara.models.Passenger;

import java.util.List;

public class BookTicketSecondAdapter extends RecyclerView.Adapter<BookTicketSecondAdapter.ViewHolder> {

    /**
     * getItemCount and bind read this list directly, so the caller owns it and must notify the
     * adapter after changing it.
     */
    public List<Passenger> passengers;
    PassengerActionListener listener;
    /**
     * Set once, from the first row created. bind reads gender and senior strings through it, so no
     * holder can be bound before a row has been created.
     */
    Resources resources;

    public BookTicketSecondAdapter(List<Passenger> passengers, PassengerActionListener listener) {
        this.passengers = passengers;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        if (resources == null) {
            resources = context.getResources();
        }
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.book_ticket_second_adapter_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        viewHolder.bind(i);
    }

    @Override
    public int getItemCount() {
        return passengers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        final BookTicketSecondAdapter adapter = BookTicketSecondAdapter.this;

        @InjectView(R.id.deleteEntry)
        View deleteEntry;
        @InjectView(R.id.container)
        View container;
        @InjectView(R.id.name)
        TextView name;
        @InjectView(R.id.preferencesText)
        TextView preferencesText;
        @InjectView(R.id.checkBox)
        CheckBox switchCompat;
        int position;

        Passenger passenger;

        @InjectView(R.id.editPassenger)
        View editPassenger;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.inject(this, itemView);
            // The listeners are attached once per holder, not on every bind. Each receives this
            // holder, and bind refreshes its position and passenger fields, so the listeners
            // always see the row's current item.
            deleteEntry.setOnClickListener(new PassengerClickListener(this, BookTicketSecondAdapter.this));
            switchCompat.setOnCheckedChangeListener(new PassengerCheckedChangeListener(this, BookTicketSecondAdapter.this));
            container.setOnClickListener(new BookTicketSwitchClickListener(this, BookTicketSecondAdapter.this));
            editPassenger.setOnClickListener(new BookTicketActionClickListener(this, BookTicketSecondAdapter.this));
        }

        /**
         * bind stores the position and the Passenger first, then fills the name, the summary line
         * and the checkbox from that passenger.
         */
        private void bind(int i) {
            position = i;
            passenger = passengers.get(i);
            name.setText(passenger.passengerName);
            // The leading empty string makes the age part of a string concatenation. Example: age
            // 30, passengerGender true, empty adharCardNumber, birthPreference "LB" and
            // seniorPassenger false give "30, " then the b_t_add_ps_female string, then ", LB".
            String prefs = "" + passenger.passengerAge +
                    ", " +
                    (passenger.passengerGender ?
                            resources.getString(R.string.b_t_add_ps_female) :
                            resources.getString(R.string.b_t_add_ps_male));

            // The adharCardNumber part, and its separator, is skipped when it is null or empty.
            if (!TextUtils.isEmpty(passenger.adharCardNumber)) {
                prefs += ", " + passenger.adharCardNumber;
            }

            // Appended on every bind, with no emptiness check, unlike adharCardNumber.
            prefs += ", " + passenger.birthPreference;

            if (passenger.seniorPassenger) {
                prefs += ", " + resources.getString(R.string.b_t_add_ps_senior);
            }

            preferencesText.setText(prefs);

            // The checked-change listener is already attached at this point, so on a rebind this
            // call notifies PassengerCheckedChangeListener whenever the checked state actually
            // changes.
            switchCompat.setChecked(passenger.isUserSelectedForBooking);
        }
    }

    /**
     * Callback handed to the constructor. Both methods receive an adapter position.
     */
    public interface PassengerActionListener {
        void onPassengerDeleted(int position);

        void onPassengerSelected(int position);
    }

}
