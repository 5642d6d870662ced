/*
 * Shows a pager of images described by an ImageInfo argument, with a row of dots under it and a
 * toolbar whose up button goes back. onViewCreated injects the views, builds an ImagePagerAdapter
 * from the image ids and fills viewContainer with the dots. It then registers
 * DotIndicatorPageListener with this fragment so page changes can update the indicator, and
 * installs the toolbar as the action bar with the image title.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.ixvara.adapter.ImagePagerAdapter;
import com.ixvara.indianrailways.Indian_Railways_IRCTC_Train_PNR_MainActivity;
import com.ixvara.indianrailways.R;

import java.io.Serializable;

public class ImageFragment extends Fragment {
    AppCompatActivity activity;
    Context context;
    ImageFragment.ImageInfo imageData;

    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.viewPager)
    ViewPager viewPager;
    @InjectView(R.id.viewContainer)
    LinearLayout viewContainer;
    @InjectView(R.id.dotIndicator)
    View dotIndicator;
    /**
     * Stays at 3 when no ImageInfo argument is given; otherwise it becomes the number of image
     * ids.
     */
    int pageCount = 3;

    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new ImageFragment();
        if (bundle != null) fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // setHasOptionsMenu is needed so that up-button presses reach onOptionsItemSelected.
        activity = (AppCompatActivity) getActivity();
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.image_fragment, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.inject(this, view);
        String title = null;
        Bundle bundle = getArguments();
        if (bundle != null) {
            imageData = (ImageInfo) bundle.getSerializable("imageData");
            if (imageData != null) {
                title = imageData.title;
                pageCount = imageData.imageIds.length;
                viewPager.setAdapter(new ImagePagerAdapter(getChildFragmentManager(), imageData.imageIds));
                viewContainer.removeAllViews();
                // one dot per page, with invisible spacers in between
                for (int i = 0; i < ((pageCount * 2) - 1); i++) {
                    View dotView = LayoutInflater.from(context).inflate(R.layout.view_pager_white_dot, viewContainer, false);
                    if (i % 2 == 0) {
                        dotView.setVisibility(View.VISIBLE);
                    } else {
                        dotView.setVisibility(View.INVISIBLE);
                    }
                    viewContainer.addView(dotView);
                }

            }
        }
        viewPager.addOnPageChangeListener(new DotIndicatorPageListener(this));
        // The toolbar must become the support action bar before getSupportActionBar is used;
        // otherwise that call returns null. The title stays null when there is no image data.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        activity.getSupportActionBar().setTitle(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up button goes back through the main activity; every other item goes to the
                // default handling.
                Indian_Railways_IRCTC_Train_PNR_MainActivity.goBack(activity);
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * A single-constant enum whose title and imageIds are mutable fields shared by every user of
     * ImageData. Java serializes an enum constant by name only, so these values reach the fragment
     * through that shared constant, not through the Bundle.
     */
    public enum ImageInfo implements Serializable {
        ImageData;
        String title;
        int[] imageIds;
    }
}
