/*
 * Runs the action stored on the tapped adapter item, passing the owner's activity and the fragment
 * itself; the position must index a current item.
 */
package com.ixvara.fragments;

import android.view.View;

import com.ixvara.adapter.MainListAdapter;

class MainListItemClickListener implements MainListAdapter.OnRowClickListener {

    final MainListGridViewFragment owner;

    MainListItemClickListener(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        owner.adapter.items.get(position).mainListItemAction.perform(owner.activity,
                owner);
    }
}
