/*
 * Handles a choice in the language picker dialog. It maps the chosen index to a language alias and
 * saves it in user preferences. It then applies the alias as the app locale and as the
 * notification library's language, refreshes the menu, and offers a restart through
 * LanguageRestartListener.
 */
package com.ixvara.fragments;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ixvara.gson_models.UserPreferences;
import com.ixvara.indianrailways.R;
import com.ixvara.json.RailApiHelper;
import com.solvoza.notificationlist.models.ApiSendModel;

class LanguageSelectListener implements DialogInterface.OnClickListener {

    final MainListGridViewFragment owner;

    LanguageSelectListener(MainListGridViewFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            String[] languageAlias = owner. getResources().getStringArray(R.array.LanguageAlias);
            // The dialog index picks directly from the LanguageAlias array, so the picker items
            // must be in the same order. An out-of-range index falls into the catch, and nothing
            // is saved.
            String language = languageAlias[which];
            UserPreferences preferences = UserPreferences.getFromPreferences(owner. context, UserPreferences.class);
            preferences.language = language;
            preferences.save(owner. context);
            RailApiHelper.setAppLocale(owner. context, language);
            ApiSendModel.languageString = preferences.language;
            owner. activity.supportInvalidateOptionsMenu();

            new AlertDialog.Builder(owner. context).setMessage(R.string.language_change_app_startup)
                    .setPositiveButton(R.string.dialog_ok, new LanguageRestartListener(this))
                    .setNegativeButton(R.string.dialog_cancel, null).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
