/*
 * Shows the saved passengers for a booking and lets the user add one or continue to booking.
 * `onAttach` stores the context and activity and requests an options menu; these must be set
 * before `onViewCreated`, which uses them. `onViewCreated` binds the views, fills the list from
 * `Passenger.getAll()` or shows hints, and installs the toolbar as the action bar. The add button
 * opens `BookTicketThird`. The book button checks how many passengers exist and are selected
 * before opening `BookTicketsFragment` under the tag "booktickets".
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.adapter.BookTicketSecondAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.Passenger;

import java.util.List;

public class BookTicketSecond extends Fragment {
    /**
     * Set in `onAttach`; used for the action bar, the input method service and all screen
     * navigation.
     */
    AppCompatActivity activity;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.hintsContainer)
    View hintsContainer;
    @InjectView(R.id.recyclerView)
    RecyclerView recyclerView;

    public BookTicketSecond() {
        // Required empty public constructor
    }

    /**
     * A null bundle leaves the fragment with no arguments.
     */
    public static Fragment newInstance(Bundle bundle) {
        BookTicketSecond bti = new BookTicketSecond();
        if (bundle != null) {
            bti.setArguments(bundle);
        }
        return bti;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                // Hides the soft keyboard when the view is torn down; any exception here is
                // printed and swallowed so teardown continues.
                InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        activity = (AppCompatActivity)getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.book_tickets_second, container, false);
    }

    /**
     * Set in `onAttach`; used for the layout manager, the toast and the alert dialog.
     */
    Context context;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must come before any use of `recyclerView`, `toolbar` or `hintsContainer`, which are
        // null until injected.
        ButterKnife.inject(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadPassengers();

        // `getSupportActionBar()` is called only after `setSupportActionBar`, so the toolbar backs
        // it.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.b_t_select_passengers);

    }

    /**
     * An empty list only shows the hints; with one or more passengers the hints are hidden and the
     * list is filled.
     */
    private void loadPassengers() {
        List<Passenger> passengers = Passenger.getAll();
        if (passengers.size() > 0) {
            hideHints();
            showPassengers(passengers);
        } else {
            showHints();
        }
    }

    /**
     * The first call creates the adapter with a `PassengerActionHandler` wrapping this fragment.
     * Later calls swap the adapter's list and call `notifyDataSetChanged`, keeping the same
     * adapter. The cast assumes any adapter already set is a `BookTicketSecondAdapter`.
     */
    private void showPassengers(List<Passenger> passengers) {
        BookTicketSecondAdapter adapter = (BookTicketSecondAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            recyclerView.setAdapter(new BookTicketSecondAdapter(passengers, new PassengerActionHandler(this)));
            return;
        }
        adapter.passengers = passengers;
        adapter.notifyDataSetChanged();
    }

    final void showHints() {
        hintsContainer.setVisibility(View.VISIBLE);
    }

    private void hideHints() {
        hintsContainer.setVisibility(View.GONE);
    }

    /**
     * For book, the total count is checked before the selected count, so "none added" and "none
     * selected" get different messages. The selected count must be 1 to 6: for example 7 selected
     * shows the too-many message, while 3 selected shows the redirect toast and opens the booking
     * screen.
     */
    @OnClick({R.id.book, R.id.addNewPassenger})
    public void onViewsClicked(View view) {
        int id = view.getId();
        if (id == R.id.addNewPassenger) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, BookTicketThird.newInstance(null),
                    true);
        } else if (id == R.id.book) {
            if (Passenger.getCount() == 0) {
                showMessage(getString(R.string.no_passenger_added));
            } else {
                int passengerTotal = Passenger.getSelectedItemCount();
                if (passengerTotal == 0) {
                    showMessage(getString(R.string.no_passenger_not_selected));
                } else if (passengerTotal > 6) {
                    showMessage(getString(R.string.b_t_more_passneger));
                } else {
                    Toast.makeText(context, getResources().getString(R.string.redirecting_irctc),
                            Toast.LENGTH_SHORT).show();
                    Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(activity, BookTicketsFragment.newInstance(null),
                            true, "booktickets");
                }
            }
        }
    }

    /**
     * Adds the shared `home` menu on top of any items from the superclass.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home, menu);
    }

    /**
     * The OK button has a null listener, so tapping it only dismisses the dialog.
     */
    private void showMessage(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg).setPositiveButton(R.string.dialog_ok, null).create().show();
    }

    /**
     * Up navigates back one screen, and the `mainList` item finishes the whole activity. Other
     * items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            return true;
        } else if (id == R.id.mainList) {
            activity.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
