/*
 * When run, sets the Availability fragment's navigationEnabled flag back to true; exceptions are
 * only printed.
 */
package com.ixvara.fragments;

class EnableFlagRunnable implements Runnable {

    final Availability fragment;

    EnableFlagRunnable(Availability availability) {
        fragment = availability;
    }

    @Override
    public void run() {
        try {
            fragment.navigationEnabled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
