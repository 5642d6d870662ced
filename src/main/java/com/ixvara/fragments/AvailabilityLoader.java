/*
 * Loads the saved seat-availability history for the history fragment on a background thread, as an
 * AsyncTaskLoader. Its result is the list of parameter and availability pairs that
 * SeatAvailabilityParameters.getSeatAvailabilityWithJoins() returns. The result is typed as
 * Object, so whatever receives it must cast it back to that list.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.util.Pair;

import com.ixvara.models.AvailabilityObject;
import com.ixvara.models.SeatAvailabilityParameters;

import java.util.List;

class AvailabilityLoader extends AsyncTaskLoader<Object> {
    final SeatAvailabilityChildHistory fragment;

    AvailabilityLoader(final SeatAvailabilityChildHistory pfragment, final Context context)
    {
        super(context);
        this.fragment = pfragment;
    }

    @Override
    public Object loadInBackground()
    {
        return this.loadSeatAvailabilities();
    }

    public List<Pair<SeatAvailabilityParameters, AvailabilityObject>> loadSeatAvailabilities()
    {
        return SeatAvailabilityParameters.getSeatAvailabilityWithJoins();
    }
}
