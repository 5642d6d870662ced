/*
 * Click handler on the route fragment's search control: it hides the soft keyboard from the search
 * input's window and then starts the train search through the fragment's searchTrain.
 */
package com.ixvara.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardClickListener implements View.OnClickListener {
    final RouteScheduleFragment fragment;

    HideKeyboardClickListener(final RouteScheduleFragment pfragment)
    {
        this.fragment = pfragment;
    }

    @Override
    public void onClick(final View v)
    {
        // hide the keyboard
        // pressed, search the trains
        final InputMethodManager imm = (InputMethodManager) this.fragment.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the keyboard up only if it was forced open.
        imm.hideSoftInputFromWindow(this.fragment.searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


        this.fragment.searchTrain();
    }
}
