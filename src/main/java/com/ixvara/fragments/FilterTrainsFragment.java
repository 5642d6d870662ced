/*
 * Lets the user choose train search filters and hands them back as a TrainFilterModel: day and
 * class cells, train types, pantry, and a name or number text. When the view is created, fields
 * are bound, the day and class helpers are built from any incoming filterModel, and the icons are
 * painted to match. Toggle clicks change selectedTrainTypes or hasPantry and then repaint. Each
 * repaint sets hasChanges, which decides whether leaving through home asks first. applyFilters
 * packs the current state into a new model, stores it on findTrainResult when present and
 * navigates back.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.ixvara.adapter.FindTrainResultAdapter;
import com.ixvara.gson_models.TrainFilterModel;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;
import com.ixvara.models.RailwayMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FilterTrainsFragment extends Fragment {
    // Train type keys, indexed by the superfast, express and passenger toggles
    public static List<String> trainTypes;

    static {
        // The order of adds fixes the positions that onViewsClicked and updateTrainTypeIcons read
        // with get(0), get(1) and get(2). Reordering would swap which toggle controls which type
        // key.
        FilterTrainsFragment.trainTypes = new ArrayList<String>();
        FilterTrainsFragment.trainTypes.add("SUPERFAST");
        FilterTrainsFragment.trainTypes.add("EXPRESS");
        FilterTrainsFragment.trainTypes.add("PASSENGER");
    }

    @InjectView(R.id.daysContainer)
    LinearLayout daysContainer;
    @InjectView(R.id.classContainer)
    LinearLayout classContainer;
    @InjectView(R.id.superfastImage)
    ImageView superfastImage;
    @InjectView(R.id.expressImage)
    ImageView expressImage;
    @InjectView(R.id.passengerImage)
    ImageView passengerImage;
    @InjectView(R.id.pantry)
    ImageView pantry;
    @InjectView(R.id.trainsSearch)
    EditText trainsSearch;
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Holds the keys from trainTypes that are switched on. After onViewCreated it may be the same
     * set object as filterModel.trainType, so toggles change that set too.
     */
    Set<String> selectedTrainTypes;
    boolean hasPantry;
    /**
     * Becomes true whenever an icon repaint runs. onViewCreated sets it back to false after its
     * own initial repaints, so only later actions count.
     */
    boolean hasChanges;
    /**
     * Selections to restore. They must be set before the view is created, because onViewCreated
     * and the ClassFilter and DayFilter constructors read them then.
     */
    public TrainFilterModel filterModel;
    /**
     * Receives the new model in applyFilters. When this is null, the filters are built but handed
     * nowhere.
     */
    public FindTrainResult findTrainResult;
    Context context;
    AppCompatActivity activity;
    ClassFilter classFilter;
    DayFilter daysFilter;

    public FilterTrainsFragment() {
        this.selectedTrainTypes = new HashSet<String>();
    }

    public static FilterTrainsFragment newInstance(final Bundle args) {
        final FilterTrainsFragment fragment = new FilterTrainsFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the soft keyboard the search field may have opened. The service name is the
        // literal value of Context.INPUT_METHOD_SERVICE. Failures are only printed, so teardown
        // continues.
        try {
            if (this.getView() != null) {
                ((InputMethodManager) this.context.getSystemService("input_method")).hideSoftInputFromWindow(this.getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // getActivity is cast to AppCompatActivity, so a host of another type throws
        // ClassCastException here. The options menu flag makes the menu callbacks below run.
        activity = (AppCompatActivity) getActivity();
        this.context = context;
        this.setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.filter_trains, container, false);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // Binding must come first: createFilters reads daysContainer and classContainer, and the
        // update calls paint the bound image views.
        ButterKnife.inject(this, root);
        this.createFilters();
        // With a model, the pantry flag, types and search text are restored. A null trainType
        // keeps the empty set from the constructor.
        if (this.filterModel != null) {
            this.hasPantry = this.filterModel.pantry;
            if (this.filterModel.trainType != null) {
                this.selectedTrainTypes = this.filterModel.trainType;
            }
            this.trainsSearch.setText(this.filterModel.trainNumberName);
        }
        // The watcher is added after setText, so restoring the saved text is not passed to it.
        this.trainsSearch.addTextChangedListener(new FilterTrainsTextWatcher(this));
        this.updatePantryIcon();
        this.updateTrainTypeIcons();
        // Both update calls just set hasChanges to true. Clearing it here means that opening the
        // screen by itself counts as no change.
        this.hasChanges = false;
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(R.string.filter);
    }

    /**
     * filterModel is cleared before createFilters so the new day and class helpers start empty
     * instead of restoring old selections. selectedTrainTypes is cleared in place, so anything
     * still holding that set sees it emptied. The repaints leave hasChanges true.
     */
    final void resetFilters() {
        this.filterModel = null;
        this.trainsSearch.getText().clear();
        this.hasPantry = false;
        this.createFilters();
        this.updatePantryIcon();
        this.selectedTrainTypes.clear();
        this.updateTrainTypeIcons();
    }

    /**
     * Each call builds fresh helpers, which repaint every day and class cell and replace their
     * click listeners.
     */
    private void createFilters() {
        this.daysFilter = new DayFilter();
        this.classFilter = new ClassFilter();
    }

    @OnClick({R.id.pantry, R.id.passenger, R.id.superfast, R.id.express})
    public void onViewsClicked(final View v) {
        switch (v.getId()) {
            case R.id.superfast: {
                final String trainType = FilterTrainsFragment.trainTypes.get(0);
                if (this.selectedTrainTypes.contains(trainType)) {
                    this.selectedTrainTypes.remove(trainType);
                } else {
                    this.selectedTrainTypes.add(trainType);
                }
                this.updateTrainTypeIcons();
                break;
            }
            case R.id.express: {
                final String trainType = FilterTrainsFragment.trainTypes.get(1);
                if (this.selectedTrainTypes.contains(trainType)) {
                    this.selectedTrainTypes.remove(trainType);
                } else {
                    this.selectedTrainTypes.add(trainType);
                }
                this.updateTrainTypeIcons();
                break;
            }
            case R.id.passenger: {
                final String trainType = FilterTrainsFragment.trainTypes.get(2);
                if (this.selectedTrainTypes.contains(trainType)) {
                    this.selectedTrainTypes.remove(trainType);
                } else {
                    this.selectedTrainTypes.add(trainType);
                }
                this.updateTrainTypeIcons();
                break;
            }
            case R.id.pantry: {
                this.hasPantry = !this.hasPantry;
                this.updatePantryIcon();
                break;
            }
        }
    }

    /**
     * Repaints all three type icons from the set, using the full drawable when a key is present
     * and the _dull drawable when it is absent.
     */
    private void updateTrainTypeIcons() {
        final String trainType = FilterTrainsFragment.trainTypes.get(0);
        this.hasChanges = true;
        if (this.selectedTrainTypes.contains(trainType)) {
            this.superfastImage.setImageDrawable(this.getResources().getDrawable(R.drawable.superfast));
        } else {
            this.superfastImage.setImageDrawable(this.getResources().getDrawable(R.drawable.superfast_dull));
        }
        final String trainType2 = FilterTrainsFragment.trainTypes.get(1);
        if (this.selectedTrainTypes.contains(trainType2)) {
            this.expressImage.setImageDrawable(this.getResources().getDrawable(R.drawable.express));
        } else {
            this.expressImage.setImageDrawable(this.getResources().getDrawable(R.drawable.express_dull));
        }
        final String trainType3 = FilterTrainsFragment.trainTypes.get(2);
        if (this.selectedTrainTypes.contains(trainType3)) {
            this.passengerImage.setImageDrawable(this.getResources().getDrawable(R.drawable.passenger));
        } else {
            this.passengerImage.setImageDrawable(this.getResources().getDrawable(R.drawable.passenger_dull));
        }
    }

    /**
     * The pantry toggle uses the same two backgrounds as the selected and unselected day and class
     * cells.
     */
    public void updatePantryIcon() {
        this.hasChanges = true;
        if (this.hasPantry) {
            this.pantry.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.sun_mon_runs));
        } else {
            this.pantry.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.sun_mon_runs_not));
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.filter_trains_menu, menu);
    }

    /**
     * The new model holds references to the current sets, not copies, so it shares them with the
     * helpers and selectedTrainTypes. Navigation back happens whether or not findTrainResult was
     * set.
     */
    final void applyFilters() {
        final TrainFilterModel model = new TrainFilterModel();
        model.trainNumberName = trainsSearch.getText().toString();
        model.classSet = classFilter.selectedClasses;
        model.weekDays = daysFilter.selectedDays;
        model.pantry = hasPantry;
        model.trainType = selectedTrainTypes;

        if (findTrainResult != null) {
            findTrainResult.filterModel = model;
        }
        Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through home with changes opens a dialog with apply and exit buttons,
                // whose listeners are built from this fragment. Without changes it goes back at
                // once.
                if (FilterTrainsFragment.this.hasChanges) {
                    new AlertDialog.Builder(FilterTrainsFragment.this.context).setMessage(FilterTrainsFragment.this.getString(R.string.filter_change_message)).setPositiveButton(FilterTrainsFragment.this.getString(R.string.filter_apply), new FilterTrainsPrimaryDialogListener(this)).setNegativeButton(FilterTrainsFragment.this.getString(R.string.filter_exit), new FilterTrainsClearDialogListener(this)).create().show();
                    return true;
                }
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(FilterTrainsFragment.this.activity);
                return true;
            case R.id.refreshFilter:
                // The reset action only asks for confirmation here. The cancel button has no
                // listener, so it just closes the dialog.
                new AlertDialog.Builder(FilterTrainsFragment.this.context).setMessage(FilterTrainsFragment.this.getString(R.string.b_ti_are_you_sure)).setPositiveButton(android.R.string.ok, new FilterTrainsSecondaryDialogListener(this)).setNegativeButton(android.R.string.cancel, null).create().show();
                return true;

            case R.id.applyFilter:
                applyFilters();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Class codes come from the second element of the pair returned by RailwayMode, or from a
     * string array resource when that call returns null. Selections are restored from
     * filterModel.classSet when present, sharing that set object.
     */
    class ClassFilter {
        String[] classCodes;
        Set<String> selectedClasses;
        View.OnClickListener classClickListener;

        public ClassFilter() {
            this.selectedClasses = new HashSet<String>();
            this.classClickListener = new FilterTrainsItemClickListener(this);
            final android.support.v4.util.Pair<String[], String[]> classList = RailwayMode.getClassNameAndCodes("Class", true);
            if (classList != null) {
                // the second element of the pair holds the class codes
                this.classCodes = (String[]) classList.second;
            } else {
                this.classCodes = FilterTrainsFragment.this.getResources().getStringArray(R.array.station_class_codes_fare);
            }
            if (FilterTrainsFragment.this.filterModel != null && FilterTrainsFragment.this.filterModel.classSet != null) {
                this.selectedClasses = FilterTrainsFragment.this.filterModel.classSet;
            }
            // There is one cell per code, so classContainer needs at least classCodes.length
            // LinearLayout children, each with a TextView first. The tag stores the index so a
            // click can be mapped back to its code.
            for (int i = 0; i < this.classCodes.length; ++i) {
                final LinearLayout ll = (LinearLayout) FilterTrainsFragment.this.classContainer.getChildAt(i);
                final TextView tv = (TextView) ll.getChildAt(0);
                updateClassBackground(tv, i);
                tv.setText(this.classCodes[i]);
                tv.setTag(i);
                tv.setOnClickListener(this.classClickListener);
            }
        }

        void updateClassBackground(final View v, final int i) {
            if (this.selectedClasses.contains(this.classCodes[i])) {
                v.setBackgroundDrawable(FilterTrainsFragment.this.getResources().getDrawable(R.drawable.sun_mon_runs));
            } else {
                v.setBackgroundDrawable(FilterTrainsFragment.this.getResources().getDrawable(R.drawable.sun_mon_runs_not));
            }
        }
    }

    /**
     * Seven fixed cells map to FindTrainResultAdapter.dayNames by index. Selections are restored
     * from filterModel.weekDays when present.
     */
    class DayFilter {
        public Set<String> selectedDays;
        View.OnClickListener dayClickListener;

        public DayFilter() {
            this.selectedDays = new HashSet<String>();
            this.dayClickListener = new FindTrainResultItemClickListener(this);
            if (FilterTrainsFragment.this.filterModel != null && FilterTrainsFragment.this.filterModel.weekDays != null) {
                this.selectedDays = FilterTrainsFragment.this.filterModel.weekDays;
            }
            for (int i = 0; i < 7; ++i) {
                final LinearLayout ll = (LinearLayout) FilterTrainsFragment.this.daysContainer.getChildAt(i);
                final TextView tv = (TextView) ll.getChildAt(0);
                updateDayBackground(tv, i);
                // The label shows only the first character of the day name, while membership in
                // selectedDays is checked against the full name.
                tv.setText(FindTrainResultAdapter.dayNames[i].substring(0, 1));
                tv.setTag(i);
                tv.setOnClickListener(this.dayClickListener);
            }
        }

        void updateDayBackground(final View v, final int i) {
            if (this.selectedDays.contains(FindTrainResultAdapter.dayNames[i])) {
                v.setBackgroundDrawable(FilterTrainsFragment.this.getResources().getDrawable(R.drawable.sun_mon_runs));
            } else {
                v.setBackgroundDrawable(FilterTrainsFragment.this.getResources().getDrawable(R.drawable.sun_mon_runs_not));
            }
        }
    }
}
