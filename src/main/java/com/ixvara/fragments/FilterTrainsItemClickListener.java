/*
 * Flips one class code into or out of the ClassFilter's selectedClasses and then has the filter
 * redraw that chip's background for the same index, which keeps the selection and the chip in
 * step.
 */
package com.ixvara.fragments;

import android.view.View;

/**
 * Toggles the class chip whose tag holds its index in classCodes.
 */
class FilterTrainsItemClickListener implements View.OnClickListener {
    final FilterTrainsFragment.ClassFilter filter;

    FilterTrainsItemClickListener(FilterTrainsFragment.ClassFilter filter) {
        this.filter = filter;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold an Integer index; any other tag fails the cast.
        int i = (Integer) v.getTag();
        String classCode = filter.classCodes[i];
        if (filter.selectedClasses.contains(classCode)) {
            filter.selectedClasses.remove(classCode);
        } else {
            filter.selectedClasses.add(classCode);
        }
        filter.updateClassBackground(v, i);
    }
}
