/*
 * Entry screen of the booking flow that collects the user name and password for booking.
 * `onViewCreated` fills both fields from the stored `BookTicketLoginInfo`. Next hides the
 * keyboard, writes the edited values back to storage and opens `BookTicketSecond`. The
 * cancel-tickets and booked-history buttons both open `BookTicketsFragment` under the tag
 * "booktickets". The toolbar menu adds a tutorial item that opens a popup of tutorial entries.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.BookTicketLoginInfo;

public class BookTicketsFirst extends Fragment {
    AppCompatActivity activity;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.userName)
    EditText userName;
    @InjectView(R.id.password)
    EditText password;
    /**
     * Set in `onAttach` along with `activity`; both are needed before `onViewCreated` and the
     * click handlers run.
     */
    Context context;

    public BookTicketsFirst() {
        // Required empty public constructor
    }

    public static Fragment newInstance(Bundle bundle) {
        BookTicketsFirst bti = new BookTicketsFirst();
        if (bundle != null)  {
            bti.setArguments(bundle);
        }
        return bti;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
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
        return inflater.inflate(R.layout.book_ticket_first, container, false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Uses its own menu, which includes the tutorial item, instead of the shared `home` menu.
        inflater.inflate(R.menu.book_tickets_first, menu);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        // Pre-fills both fields with whatever credentials were saved by a previous Next.
        BookTicketLoginInfo info = BookTicketLoginInfo.load(context);
        userName.setText(info.username);
        password.setText(info.password);

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_book_ticket_form);
    }

    @OnClick({R.id.next, R.id.cancelTickets, R.id.bookedHistory})
    public void onViewsClicked(View view) {
        int id = view.getId();
        if (id == R.id.next) {
            RailApiHelper.hideKeyboard(context, password);
            // Loads the stored object again and changes only username and password before saving
            // it, rather than building a new one.
            BookTicketLoginInfo info = BookTicketLoginInfo.load(context);
            info.username = userName.getText().toString();
            info.password = password.getText().toString();
            info.save(context);
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragment(activity, BookTicketSecond.newInstance(null),
                    true);
        } else if (id == R.id.cancelTickets) {
            // Both buttons open the same fragment with the same tag.
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(activity, BookTicketsFragment.newInstance(null),
                    true, "booktickets");
        } else if (id == R.id.bookedHistory) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.showFragmentWithTag(activity, BookTicketsFragment.newInstance(null),
                    true, "booktickets");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        boolean res = false;
        if (id == android.R.id.home) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
            res = true;
        } else if (id == R.id.tutorial) {
            // The popup anchors to the tutorial item's view, looked up in the activity's view
            // hierarchy. The choices are handled by an `ImageMenuItemClickListener` wrapping this
            // fragment.
            PopupMenu popupMenu = new PopupMenu(context, activity.findViewById(R.id.tutorial));
            popupMenu.inflate(R.menu.book_ticket_tutorial);
            popupMenu.setOnMenuItemClickListener(new ImageMenuItemClickListener(this));
            popupMenu.show();
        }
        // The tutorial branch leaves `res` false, so the superclass still sees the item. Up
        // returns true without calling it.
        return res || super.onOptionsItemSelected(item);
    }
}
