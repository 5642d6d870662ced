package com.ixvara.indianrailways;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.ixvara.fragments.BookTicketsFirst;
import com.ixvara.json.RailApiHelper;

/**
 * Hosts the ticket-booking screens in R.id.frameLayout (the main activity's layout, with its
 * banner), starting with the login screen.
 */
public class Book_Railways_Seat_Tickets_MainActivity extends AppCompatActivity {

    public AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_list);
        adView = (AdView) findViewById(R.id.adView);
        RailApiHelper.loadAd(adView);
        if (savedInstanceState == null) {
            Indian_Railways_IRCTC_Train_PNR_MainActivity.replaceFragment(this, BookTicketsFirst.newInstance(null), false);
        }
    }
}
