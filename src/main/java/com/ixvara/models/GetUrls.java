/*
 * Keeps a local table of named request settings (URL, referer, origin, host, method, data)
 * received from a remote endpoint. getUrlsFromApi fetches a JSON list, parses it and hands it to
 * updateOrInsertUrls, which matches entries by their server id in the _Id column and either
 * updates the stored row or saves a new one. Callers then look a setting up by Name through
 * getUrlFromSearch. Failures are printed and swallowed at each level, so callers see no error.
 */
package com.ixvara.models;

import okhttp3.Response;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.ixvara.json.RailApiHelper;
import com.ixvara.orm.Model;
import com.ixvara.orm.annotation.Column;
import com.ixvara.orm.annotation.Table;
import com.ixvara.orm.query.Delete;
import com.ixvara.orm.query.Select;
import com.solvoza.notificationlist.utils.LibConstants;

import java.lang.reflect.Type;
import java.util.List;

@Table(name = "GetUrls")
public class GetUrls extends Model {
    @Column(name = "Activated")
    public boolean Activated;
    @Column(name = "Name")
    public String Name;
    @Column(name = "Deleted")
    public boolean Deleted;
    /**
     * Server-side id, stored in the unique _Id column and used to match incoming entries to stored
     * rows.
     */
    @Column(name = "_Id", unique = true)
    public Integer Id;
    @Column(name = "Url")
    public String Url;
    @Column(name = "Referer")
    public String Referer;
    @Column(name = "Origin")
    public String Origin;
    @Column(name = "Host")
    public String Host;
    @Column(name = "Method")
    public String Method;
    @Column(name = "Data")
    public String Data;

    public static GetUrls getUrlFromSearch(String key) {
        // Looks up by exact Name; if several rows share a name only one is returned.
        return new Select().from(GetUrls.class).where("Name=?", key).executeSingle();
    }

    public static void getUrlsFromApi(String urlPart, Object params) {
        try {
            // A null response skips parsing; an empty body also leaves the table unchanged.
            Response response = LibConstants.getResponseFromUrl(urlPart, params);
            if (response != null) {
                String json = response.body().string();
                if (!TextUtils.isEmpty(json)) {
                    Type tokenType = new TypeToken<List<GetUrls>>() {
                    }.getType();
                    List<GetUrls> urlsList = RailApiHelper.getGson().fromJson(json, tokenType);
                    updateOrInsertUrls(urlsList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes entries flagged inactive or deleted, matched by server id, and saves the rest as
     * they are.
     */
    private static void insertUrls(List<GetUrls> urlsList) {
        if (urlsList != null) {
            try {
                for (GetUrls urls : urlsList) {
                    try {
                        if (!urls.Activated || urls.Deleted) {
                            new Delete().from(GetUrls.class).where("_Id=?", urls.Id).execute();
                        } else {
                            urls.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-entry try blocks keep one failing entry from stopping the others.
     */
    public static void updateOrInsertUrls(List<GetUrls> urlsList) {
        if (urlsList != null) {
            try {
                for (GetUrls u : urlsList) {
                    try {
                        // Entries without a server id are never looked up and never saved.
                        GetUrls urls = u.Id != null ? findUrlsExecuteSingle("_Id=?", "" + u.Id) : null;
                        if (urls != null) {
                            // Copies only the descriptive fields; Activated and Deleted on the
                            // stored row are left unchanged.
                            urls.Name = u.Name;
                            urls.Url = u.Url;
                            urls.Referer = u.Referer;
                            urls.Origin = u.Origin;
                            urls.Host = u.Host;
                            urls.Method = u.Method;
                            urls.Data = u.Data;
                            urls.save();
                        } else {
                            // Only saved when no stored row has that server id.
                            if (u.Id != null)
                                u.save();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks the entry up. Returns null when there is no match, when the match has no server id,
     * or when the lookup throws.
     */
    public static GetUrls findUrlsExecuteSingle(String args, String... selectArgs) {
        try {
            GetUrls urls = getUrls(args, selectArgs);
            if (urls != null && urls.Id != null)
                return urls;
            else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs the caller's where clause and arguments as given and returns one row.
     */
    public static GetUrls getUrls(String args, String... selectArgs) {
        return new Select().from(GetUrls.class).where(args, selectArgs).executeSingle();
    }
}
