/*
 * Forwards each click to the ContactIrctc fragment's onViewsClicked, passing the clicked view
 * along unchanged.
 */
package com.ixvara.fragments;

import android.view.View;

final class TakePictureClickListener implements View.OnClickListener {
    final ContactIrctc fragment;

    TakePictureClickListener(ContactIrctc fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onViewsClicked(v);
    }
}
