/*
 * Builds its whole content from one ImageView created in code, with no layout file, and ends the
 * activity from that view's click listener.
 */
package com.ixvara.indianrailways;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/**
 * Shows the drawable named by the "id" extra; a tap closes it.
 */
public class IRCTC_Railway_Schedule_SwipeHintActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        // Without an "id" extra, the resource id defaults to 0.
        imageView.setImageResource(getIntent().getIntExtra("id", 0));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        setContentView(imageView);
    }
}
