/*
 * Shows a ticket booking login form prefilled from the stored BookTicketLoginInfo; on Next it
 * saves the entered username and password, goes back and launches the seat booking activity.
 * onAttach must run before onCreateView because it caches the activity and context that the view
 * setup and the listeners use. The inflated view is kept in rootView and reused when the view is
 * created again, so fields and listeners are wired once. The Next and Sign up buttons use separate
 * listener classes that call back into this fragment.
 */
package com.ixvara.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ixvara.indianrailways.Book_Railways_Seat_Tickets_MainActivity;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.ixvara.model.BookTicketLoginInfo;

public class BookTicketFormFragment extends Fragment {
    Toolbar toolbar;
    View rootView;
    AppCompatActivity activity;
    Context context;
    EditText userNameField;
    EditText passwordField;
    SharedPreferences preferences;

    public BookTicketFormFragment() {

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Cast to AppCompatActivity so the toolbar can become the support action bar; a host of
        // any other type makes this cast throw.
        this.activity = (AppCompatActivity) activity;
        context = this.activity;
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Without this call the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true);
        RailApiHelper.trackScreen(this.activity, getString(R.string.a_book_tickets_form_screen));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Hides the soft keyboard tied to this view's window so it does not stay open after
            // leaving the form; any failure is only printed.
            if (getView() != null) {
                InputMethodManager in = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                in.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The first creation inflates and wires the form; later calls reuse the same view and keep
        // whatever the user typed.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.activity_book_ticket_form, null);

            userNameField = (EditText) rootView.findViewById(R.id.userName);
            passwordField = (EditText) rootView.findViewById(R.id.password);

            BookTicketLoginInfo loginInfo = BookTicketLoginInfo.load(context);

            rootView.findViewById(R.id.nextBookTicket).setOnClickListener(new BookTicketNextClickListener(this));

            rootView.findViewById(R.id.signup).setOnClickListener(new SignupClickListener(this));


            // Both stored values must be non-empty before either is filled in, so a saved record
            // with only a username leaves both fields blank.
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.username) && !TextUtils.isEmpty(loginInfo.password)) {
                userNameField.setText(loginInfo.username);
                passwordField.setText(loginInfo.password);
            }


        } else {
            // rootView exists so remove it from its parent before it is returned again
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so it must be detached here or adding it to the new
            // container fails.
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        // The toolbar is installed on every call, not only the first, because the activity may
        // have set another toolbar since this view was last shown.
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.title_activity_book_ticket_form);

        return rootView;
    }


    final void saveFormAndNavigate() {
        BookTicketLoginInfo loginInfo = new BookTicketLoginInfo();
        loginInfo.username = userNameField.getText().toString();
        loginInfo.password = passwordField.getText().toString();
        // Saved before leaving, so the next visit to the form is prefilled with exactly these
        // values, empty ones included.
        loginInfo.save(context);

        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        Intent in = new Intent(context, Book_Railways_Seat_Tickets_MainActivity.class);
        startActivity(in);
    }

    final boolean isFormValid() {
        return true;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_book_ticket_form, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean handled = true;
        switch (item.getItemId()) {

            case android.R.id.home:
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


}
