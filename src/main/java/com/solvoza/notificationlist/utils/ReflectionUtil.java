/*
 * Fragment navigation helpers for the screen's frameLayout container: bringFragment swaps
 * fragments into it, and invokeGoBack undoes one such swap or closes the activity. Errors from
 * either are caught and printed.
 */
package com.solvoza.notificationlist.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.solvoza.notificationlist.R;

public class ReflectionUtil {

    public static void invokeGoBack(Activity compatActivityInstance) {
        try {
            // Other Activity types are left untouched.
            if (compatActivityInstance instanceof AppCompatActivity) {
                FragmentManager activityManager = ((AppCompatActivity) compatActivityInstance).getSupportFragmentManager();
                // Pops only entries added with addToBackStack true; when none are left, the
                // activity finishes.
                if (activityManager.getBackStackEntryCount() > 0) {
                    activityManager.popBackStack();
                } else
                    compatActivityInstance.finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bringFragment(AppCompatActivity appCompatActivity, Fragment fragment, boolean addToBackStack) {
        try {
            if (addToBackStack) {
                // Replace removes the current fragment from frameLayout; a commit after the
                // activity has saved its state throws and is caught here.
                appCompatActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).addToBackStack((String) null).commit();
            } else {
                appCompatActivity.getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout, fragment).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
