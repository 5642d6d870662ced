/*
 * Persists the booking login's username and password as Gson JSON under the key
 * "book_ticket_login_info" in the default SharedPreferences. save and load use the same key.
 */
package com.ixvara.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ixvara.json.RailApiHelper;

import java.io.Serializable;

public class BookTicketLoginInfo implements Serializable {

    public String username;
    public String password;

    public void save(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        prefs.edit().putString("book_ticket_login_info", RailApiHelper.getGson().toJson(this)).apply();
    }

    public static BookTicketLoginInfo load(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        BookTicketLoginInfo info = null;
        try {
            String value = prefs.getString("book_ticket_login_info", null);
            info = RailApiHelper.getGson().fromJson(value, BookTicketLoginInfo.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // load never returns null: a missing key or JSON that fails to parse both yield an empty
        // instance with null fields.
        if (info == null) info = new BookTicketLoginInfo();
        return info;
    }

}
