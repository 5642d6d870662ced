/*
 * Hosts one fare, seat availability or widget screen chosen by the intent. onCreate reads the
 * "bundle" extra and compares its integer against the FragmentKind ordinals. It places the
 * matching fragment, built from the whole bundle, through the main activity's static
 * replaceFragment without a back stack entry. It then installs the two touch listeners on the
 * frame and the container.
 */
package com.ixvara.indianrailways;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.fragments.ChooseSeatAvailabilityClasses;
import com.ixvara.fragments.FareEnquirySecond;
import com.ixvara.fragments.WidgetFragmentFirst;

public class Train_Rail_Fare_Enquiry_ResultsActivity extends AppCompatActivity {
    public enum FragmentKind {FareEnquirySecond, SeatAvailability, WidgetInfo}

    @InjectView(R.id.frameLayout)
    View frameLayout;
    @InjectView(R.id.container)
    View container;
    Bundle extras;
    int fragmentType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fare_results);
        ButterKnife.inject(this);
        extras = getIntent().getBundleExtra("bundle");
        if (extras != null) {
            // Compared with FragmentKind ordinals, so reordering that enum changes which screen a
            // value opens. A missing key reads as 0.
            fragmentType = extras.getInt("fragmentsNames");
            // Example: a value of 1 matches SeatAvailability and opens
            // ChooseSeatAvailabilityClasses; a value of 3 or -1 matches no branch and places no
            // fragment.
            if (fragmentType == FragmentKind.FareEnquirySecond.ordinal()) {
                Fragment fragment = FareEnquirySecond.newInstance(extras);
                boolean backStack = false;
                Indian_Railways_IRCTC_Train_PNR_MainActivity.replaceFragment(this, fragment, backStack);
            } else if (fragmentType == FragmentKind.SeatAvailability.ordinal()) {
                Fragment fragment = ChooseSeatAvailabilityClasses.newInstance(extras);
                boolean backStack = false;
                Indian_Railways_IRCTC_Train_PNR_MainActivity.replaceFragment(this, fragment, backStack);
            } else if (fragmentType == FragmentKind.WidgetInfo.ordinal()) {
                Fragment fragment = WidgetFragmentFirst.newInstance(extras);
                boolean backStack = false;
                Indian_Railways_IRCTC_Train_PNR_MainActivity.replaceFragment(this, fragment, backStack);
            }
        }
        // These listeners are set even when extras are absent and no fragment was placed.
        frameLayout.setOnTouchListener(new ConsumeTouchListener(this));
        container.setOnTouchListener(new FinishOnTouchListener2(this));


    }
}
