/*
 * Lets a user pick a metro source and destination station and ask for the route between them.
 * onCreateView inflates the layout once, attaches watcher classes that receive this fragment to
 * both text fields, and loads the stored metro search history. searchStations sends typed text to
 * the station lookup service with a listener that knows which field asked. onClick either swaps
 * the two fields, or checks them and passes the encoded names to searchRoute. Network replies go
 * to callback classes built with this fragment, so they can reach its package-visible fields.
 */
package com.ixvara.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.history.ScreenId;
import com.ixvara.gson_models.ApiSearchMetroRoute;
import com.ixvara.gson_models.ApiStationName;
import com.ixvara.json.RailApiHelper;
import com.ixvara.indianrailways.R;
import com.ixvara.models.MetroSearchHistory;
import com.ixvara.net.RequestTask;
import com.ixvara.other.NetworkChecker;
import com.solvoza.notificationlist.apiResources.ApiConfig;
import com.solvoza.notificationlist.utils.ClearableAutoCompleteTextView;

import java.util.ArrayList;
import java.util.List;

public class FindMetroTrainChildFragment extends Fragment implements View.OnClickListener {


    @InjectView(R.id.edFROM_NAME)
    AutoCompleteTextView edFROM_NAME;
    @InjectView(R.id.edTO_NAME)
    ClearableAutoCompleteTextView edTO_NAME;
    @InjectView(R.id.searchWithTrainName)
    Button searchWithTrainName;
    @InjectView(R.id.FROM_NAME)
    TextView FROM_NAME;
    @InjectView(R.id.TO_NAME)
    TextView TO_NAME;
    @InjectView(R.id.swapStations)
    LinearLayout swapStations;

    public static String TO_SEPARATOR = " to ";
    Context context;
    View view;
    Bundle arguments;
    AppCompatActivity activity;
    ArrayAdapter<String> adapter;

    public long sourceId;
    public long destinationId;

    /**
     * Filled in onCreateView from the stored metro history; this and the fields below are not
     * assigned anywhere else in this class.
     */
    List<MetroSearchHistory> metroHistory;
    MetroSearchHistory fromHistory;
    MetroSearchHistory toHistory;

    ApiSearchMetroRoute routeResult;
    ApiStationName stationName;

    public FindMetroTrainChildFragment() {
    }

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new FindMetroTrainChildFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        // The cast fails unless the host activity is an AppCompatActivity; the activity is kept
        // for setAppMode in showPnrHistory.
        activity = (AppCompatActivity) ctx;
        context = ctx;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    /**
     * Uses the root view's window token to close the soft keyboard. Nothing happens when the view
     * is gone, and any exception is printed rather than thrown, so tearing the view down never
     * fails here.
     */
    private void hideKeyboard() {
        try {
            if (getView() != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field, so a later call returns the same view with its
        // text, watchers and bindings intact instead of building them again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_find_metro_train_child, null);
            ButterKnife.inject(this, view);
            arguments = getArguments();

            FROM_NAME.setText(R.string.enter_source);
            TO_NAME.setText(R.string.enter_destination);
            edTO_NAME.setHint(R.string.stationsfrom);
            edFROM_NAME.setHint(R.string.stationsfrom);
            searchWithTrainName.setText(R.string.get_route);
            searchWithTrainName.setOnClickListener(this);

            swapStations.setOnClickListener(this);

            // The tags name each field; searchStations passes such a key on to its response
            // listener as edNameTag_.
            edFROM_NAME.setTag("edFROM_NAME");
            edTO_NAME.setTag("edTO_NAME");

            metroHistory = MetroSearchHistory.getmetroRouteAllhistory();

            edFROM_NAME.addTextChangedListener(new FindMetroTrainFromTextWatcher(this));
            edTO_NAME.addTextChangedListener(new FindMetroTrainToTextWatcher(this));
        }
        return view;
    }

    //In-order to Search Route from source to Destination
    public void searchRoute(String metro_source, String metro_destination) {
        // The parts are joined with no separator, so each argument must already carry its own
        // query prefix, as onClick supplies with ApiConfig.source and ApiConfig.destination.
        String urlToRequest = ApiConfig.baseUserUrl + metro_source + metro_destination;
        NetworkChecker networkChecker = new NetworkChecker(context);
        // Without a connection no request is made, and only a short toast is shown.
        if (networkChecker.isConnected()) {
            new RequestTask<>(context, true, urlToRequest, null, ApiSearchMetroRoute.class,
                    new MetroSearchCallback(this));
        } else {
            Toast.makeText(context, "No internet connection found. Please check your GPRS / Wi-fi settings first. ", Toast.LENGTH_SHORT).show();
        }
    }

    final void showPnrHistory() {
        RailApiHelper.setAppMode(activity, ScreenId.PNR_HISTORY);
    }

    /**
     * results starts empty and is handed to the listener together with the field tag. The typed
     * value is URL-encoded, so "New Delhi" becomes "New%20Delhi". With no connection the call does
     * nothing at all.
     */
    public void searchStations(String value, final String edNameTag_) {
        final ArrayList<String> results = new ArrayList<>();
        String urlToSearchStations = ApiConfig.searchStations + Uri.encode(value);
        NetworkChecker networkChecker = new NetworkChecker(context);
        if (networkChecker.isConnected()) {
            new RequestTask<>(context, false, urlToSearchStations, null, ApiStationName.class,
                    new StationNameResponseListener(this, results, edNameTag_));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.swapStations:
                // The source text is saved before the source field is overwritten; without this,
                // both fields would end up holding the destination.
                String station_from_name = edFROM_NAME.getText().toString();
                edFROM_NAME.setText(edTO_NAME.getText().toString());
                // setText fires the text watchers added in onCreateView, so each drop-down is
                // closed right after its change.
                edFROM_NAME.dismissDropDown();

                edTO_NAME.setText(station_from_name);
                edTO_NAME.dismissDropDown();
                break;
            case R.id.searchWithTrainName:
                // Only a completely empty field is rejected; a field of spaces passes through to
                // the search.
                if (edFROM_NAME.getText().toString().equalsIgnoreCase("")) {
                    showMessage(getString(R.string.valid_source_required));
                    break;
                }
                if (edTO_NAME.getText().toString().equalsIgnoreCase("")) {
                    showMessage(getString(R.string.valid_destination_required));
                    break;
                }
                // Station names are URL-encoded before they are appended.
                searchRoute(ApiConfig.source + Uri.encode(edFROM_NAME.getText().toString()), ApiConfig.destination + Uri.encode(edTO_NAME.getText().toString()));
                break;
            default:
                break;
        }
    }



    /**
     * The OK button only closes the dialog; whatever should follow the dismissal is left to
     * FindMetroTrainDismissListener.
     */
    void showMessage(String messageText) {
        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(messageText)
                .setPositiveButton(getString(R.string.dialog_ok), null)
                .create();
        alertDialog.setOnDismissListener(new FindMetroTrainDismissListener(this));
        alertDialog.show();
    }
}
