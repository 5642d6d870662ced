/*
 * Forwards each click on a view it is registered with to the fragment's onViewsClicked, passing
 * the clicked view unchanged.
 */
package com.ixvara.fragments;

import android.view.View;

final class BookTicketsFirstClickListener2 implements View.OnClickListener {
    final BookTicketsFirst fragment;

    BookTicketsFirstClickListener2(BookTicketsFirst fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onViewsClicked(v);
    }
}
