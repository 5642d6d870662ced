/*
 * Form for adding or editing one passenger. If the arguments carry a Serializable under
 * "passenger", that object is edited and the form is pre-filled; otherwise a new `Passenger` is
 * created on save. Saving runs `validateInput`, clears the senior flag when the age is below the
 * gender-based threshold, copies every field into the passenger, persists it and navigates back.
 * The berth spinner shows `berthNames`, while the stored alias comes from `berthAliases` at the
 * same index.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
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
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.Passenger;

import java.util.ArrayList;
import java.util.Arrays;

public class BookTicketThird extends Fragment {

    AppCompatActivity activity;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.userName)
    EditText userName;
    @InjectView(R.id.userAge)
    EditText userAge;
    @InjectView(R.id.adharNumber)
    EditText adharNumber;
    @InjectView(R.id.maleFemalRadioGroup)
    RadioGroup maleFemalRadioGroup;
    @InjectView(R.id.seniorOrNot)
    CheckedTextView seniorOrNot;
    @InjectView(R.id.berthSpinner)
    Spinner berthSpinner;
    /**
     * Parallel to `berthNames`: position i in the spinner maps to both arrays. Both are loaded in
     * `onViewCreated`.
     */
    String[] berthAliases;
    String[] berthNames;
    Context context;
    /**
     * Null means a new passenger; otherwise it comes from the arguments and is updated in place on
     * save.
     */
    Passenger passenger;

    public BookTicketThird() {
        // Required empty public constructor
    }

    public static Fragment newInstance(Bundle bundle) {
        BookTicketThird bti = new BookTicketThird();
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
        return inflater.inflate(R.layout.book_tickets_third, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);

        Bundle args = getArguments();
        if (args != null) {
            passenger = (Passenger) args.getSerializable("passenger");
        }
        // Save indexes both arrays with one spinner position, so the two resource arrays must
        // match in order and length.
        berthNames = getResources().getStringArray(R.array.berth_array);
        berthAliases = getResources().getStringArray(R.array.berth_array_alias);
        ArrayAdapter<String> aa = new ArrayAdapter<String>(context,
                android.R.layout.simple_spinner_item,
                berthNames);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        berthSpinner.setAdapter(aa);
        seniorOrNot.setOnClickListener(new SeniorCheckListener(this));
        // Runs after the adapter is set, so `setSelection` in `fillForm` targets the loaded berth
        // entries.
        fillForm();

        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.b_t_add_passenger);
    }

    /**
     * Does nothing for a new passenger. `passengerGender` true maps to the female button and false
     * to male. `indexOf` gives -1 when the stored alias is not in the array, and that value is
     * passed to `setSelection` unchanged.
     */
    private void fillForm() {
        if (passenger != null) {
            userName.setText(passenger.passengerName);
            userAge.setText(passenger.passengerAge);
            adharNumber.setText(passenger.adharCardNumber);
            maleFemalRadioGroup.check(passenger.passengerGender ? R.id.female : R.id.male);
            seniorOrNot.setChecked(passenger.seniorPassenger);
            ArrayList<String> list = new ArrayList<String>(Arrays.asList(berthAliases));
            int index = list.indexOf(passenger.birthPreferenceAlias);
            berthSpinner.setSelection(index);
        }
    }

    // Minimum age for a senior passenger: 60 for male, 58 otherwise
    final int getSeniorAge() {
        // Any id other than `male`, including -1 when nothing is checked, yields 58.
        int checkedRadioButtonId = maleFemalRadioGroup.getCheckedRadioButtonId();
        if (checkedRadioButtonId == R.id.male) {
            return 60;
        }
        return 58;
    }

    /**
     * The user's senior tick is only ever cleared here, never set. Example: a male aged 59 is
     * below 60, so senior is unchecked; a female aged 59 is not below 58, so her choice stands.
     */
    @OnClick(R.id.savePassenger)
    public void onViewsClicked(View view) {
        if (view.getId() == R.id.savePassenger) {
            if(!validateInput()) {
                return;
            }
            // Reusing the existing object means an edit updates the same passenger rather than
            // adding another.
            if (passenger == null) {
                passenger = new Passenger();
            }
            try {
                // `validateInput` already required an integer from 5 to 125, so the catch path
                // only clears the senior flag as a fallback.
                int parseInt = Integer.parseInt(userAge.getText().toString().trim());
                if (parseInt < getSeniorAge()) {
                    this.seniorOrNot.setChecked(false);
                }
            } catch (Exception e2) {
                e2.printStackTrace();
                this.seniorOrNot.setChecked(false);
            }
            passenger.passengerName = userName.getText().toString().trim();
            passenger.passengerAge = userAge.getText().toString().trim();
            passenger.passengerGender = (maleFemalRadioGroup.getCheckedRadioButtonId() == R.id.female);
            passenger.seniorPassenger = seniorOrNot.isChecked();
            // One spinner position picks both the alias and the display name from the parallel
            // arrays.
            passenger.birthPreferenceAlias = berthAliases[berthSpinner.getSelectedItemPosition()];
            passenger.birthPreference = berthNames[berthSpinner.getSelectedItemPosition()];
            // Stored without trimming, unlike name and age.
            passenger.adharCardNumber = adharNumber.getText().toString();
            passenger.save();
            Toast.makeText(context, getString(R.string.b_passenger_saved), Toast.LENGTH_SHORT).show();
            // Returns to the previous screen after the toast; the fragment does not refresh any
            // list itself.
            Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
        }
    }

    /**
     * Checks run in order and stop at the first failure, which sets an error on that field; only
     * one error shows at a time. The name length is taken on the raw text and must be 3 to 16. The
     * age is trimmed and must parse to an integer from 5 to 125 inclusive. Examples: "4" gets the
     * above-5 error, while "130" and non-numeric text like "abc" both get the above-age error.
     */
    private boolean validateInput() {
        boolean valid = false;
        if(TextUtils.isEmpty(userName.getText().toString())) {
            userName.setError(getString(R.string.b_t_empty_passenger_name));
        } else if(userName.getText().toString().length() < 3 || userName.getText().toString().length() > 16){
            userName.setError(getString(R.string.b_t_passenger_name_limit));
        } else if(TextUtils.isEmpty(userAge.getText().toString().trim())) {
            userAge.setError(getString(R.string.b_t_empty_passenger_age));
        } else {
            int age;
            try {
                age = Integer.parseInt(userAge.getText().toString().trim());
            } catch (NumberFormatException e) {
                userAge.setError(getString(R.string.b_t_empty_passenger_above_age));
                return false;
            }
            if(age > 125) {
                userAge.setError(getString(R.string.b_t_empty_passenger_above_age));
            } else if(age < 5) {
                userAge.setError(getString(R.string.b_t_age_above_5));
            } else {
                valid = true;
            }
        }
        return valid;
    }

    /**
     * Inflates the shared `home` menu after the superclass items.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.home, menu);
    }

    /**
     * Up navigates back one screen, and `mainList` finishes the activity.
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
