/*
 * Holds the library's shared constants and helpers: intent keys and result codes for an address
 * lookup, WebView defaults, fixed link lists, the device id, a common Gson, and OkHttp client
 * factories. Every client factory edits one static OkHttpClient.Builder and then builds from it.
 * Timeouts set by the last call stay on that builder until the next call sets them again.
 * getResponseFromUrl and OkHttpAsyncGsonRequest both serialize bodies with the Gson from
 * getCommonGson.
 */
package com.solvoza.notificationlist.utils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.annotation.TargetApi;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvara.orm.Cache;

import java.util.concurrent.TimeUnit;

public class LibConstants {
    public static final Object lock = new Object();
    public static String[] moreappsAttributes = new String[]{"example-apps", "App"};
    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    public static boolean showAds = true;
    public static final String PACKAGE_NAME = "com.google.android.gms.location.sample.locationaddress";
    public static final String RECEIVER = PACKAGE_NAME + ".RECEIVER";
    public static final String RESULT_DATA_KEY = PACKAGE_NAME +
            ".RESULT_DATA_KEY";
    public static final int SUCCESS_RESULT = 0;
    public static final String CITY_NAME = "location_city_name";
    public static final int FAILURE_RESULT = 1;
    public static final String LOCATION_DATA_EXTRA = PACKAGE_NAME +
            ".LOCATION_DATA_EXTRA";

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setUpWebViewDefaults(WebView webView) {
        WebSettings settings = webView.getSettings();

        // Enable Javascript
        settings.setJavaScriptEnabled(true);

        settings.setSupportMultipleWindows(true);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);

        // Enable pinch to zoom without the zoom buttons
        settings.setBuiltInZoomControls(true);

        // The check only passes above HONEYCOMB; on older versions the zoom buttons stay as the
        // platform shows them.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            // Hide the zoom controls
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging follows the app's debuggable flag, so it stays off unless the app
            // is debuggable.
            WebView.setWebContentsDebuggingEnabled(
                    (webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    /**
     * Builds a new array on each call, so callers may alter it freely.
     */
    public static String[] androidIphoneUrl() {
        return new String[]{"https://links.example/app1", "https://links.example/app2", "https://links.example/app3"};
    }

    public static String[] androidIphoneUrlWhatsApp() {
        return new String[]{"https://links.example/app1", "https://links.example/app2", "https://links.example/app3"};
    }


    public static String generateDeviceId() {
        String android_id = null;
        try {
            android_id = Settings.Secure.getString(Cache.getContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when the lookup throws, so callers must handle a missing id.
        return android_id;
    }


    public static Gson getCommonGson() {
        // The raw ints are the java.lang.reflect.Modifier bits for FINAL (16), TRANSIENT (128) and
        // STATIC (8), so fields with any of them are skipped; a new Gson is built on each call.
        Gson gsonBuilder = new GsonBuilder()
                .excludeFieldsWithModifiers(16, 128, 8)
                .create();
        return gsonBuilder;
    }

    /**
     * POSTs the object as JSON when one is given, otherwise sends a GET, and returns null if
     * building or executing the call throws. The caller owns the returned Response and must close
     * it.
     */
    public static Response getResponseFromUrl(String urlName, Object object) {
        Response response;
        try {
            Request.Builder builder = new Request.Builder()
                    .url(urlName);
            if (object != null) {
                builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), LibConstants.getCommonGson().toJson(object)));
            }
            response = LibConstants.getCommonOkHttpCient().newCall(builder.build()).
                    execute();
            return response;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static OkHttpClient getCommonOkHttpCient() {
        return configureClientWithDefaultTimeout();
    }

    public static OkHttpClient getCommonOkHttpCientWithTimeOut(int timeOutInMinutes) {
        return configureClientWithServerTimeout(timeOutInMinutes);
    }

    public static OkHttpClient getCommonOkHttpCientTimeOut() {
        return configureClientWithDefaultTimeout();
    }

    public static OkHttpClient configureClientWithDefaultTimeout() {
        // These are reset on every call because the builder is shared: after
        // configureClientWithServerTimeout(3), this brings the connect timeout back from 3 minutes
        // to 1.
        httpClientBuilder.readTimeout(5, TimeUnit.MINUTES);
        httpClientBuilder.connectTimeout(1, TimeUnit.MINUTES);
        httpClientBuilder.followSslRedirects(true);
        return httpClientBuilder.build();
    }

    /**
     * Only the connect timeout takes the argument, in minutes; the read timeout stays at 5
     * minutes.
     */
    private static OkHttpClient configureClientWithServerTimeout(int timeOutMintues) {
        httpClientBuilder.readTimeout(5, TimeUnit.MINUTES);
        httpClientBuilder.connectTimeout(timeOutMintues, TimeUnit.MINUTES);
        httpClientBuilder.followSslRedirects(true);
        return httpClientBuilder.build();
    }

    public static enum AdPositionMode {FREQUENT, MEDIUM}

    public static boolean canShowFacebookAds() {
        // True from API 11 up, since GINGERBREAD_MR1 is API 10.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1;
    }


}
