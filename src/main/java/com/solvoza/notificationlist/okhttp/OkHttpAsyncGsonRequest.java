/*
 * Runs one HTTP call off the main thread and maps the JSON reply to an object of the given class,
 * reporting back through SetCallbacks on the main thread. Building an instance starts the task at
 * once, so it must be created where AsyncTask allows execute. The background step holds
 * OkHttpLock.lock, so these requests run one at a time across all instances. A null result from
 * any failure becomes onError.
 */
package com.solvoza.notificationlist.okhttp;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.os.AsyncTask;

import com.solvoza.notificationlist.utils.LibConstants;

import java.util.Map;

public class OkHttpAsyncGsonRequest<T> extends AsyncTask<Void, Void, T> {

    private final Class<T> clazz;
    SetCallbacks<T> setCallbacks;
    Map<String, String> headers;
    String url;
    Object object;

    public OkHttpAsyncGsonRequest(String url, SetCallbacks<T> setCallbacks, Object object, Class<T> clazz) {
        this(url, null, setCallbacks, object, clazz);
    }

    public OkHttpAsyncGsonRequest(String url, Map<String, String> headers, SetCallbacks<T> setCallbacks, Object object, Class<T> clazz) {
        this.clazz = clazz;
        this.setCallbacks = setCallbacks;
        this.headers = headers;
        this.url = url;
        this.object = object;
        // Starting here means each instance runs exactly once, since an AsyncTask cannot be
        // executed a second time.
        execute();
    }

    @Override
    protected T doInBackground(Void... params) {
        synchronized (OkHttpLock.lock) {
            try {

                Request.Builder builder = new Request.Builder()
                        .url(url);
                if (headers != null)
                    for (Map.Entry<String, String> entry :
                            headers.entrySet()) {
                        builder = builder.addHeader(entry.getKey(), entry.getValue());
                    }
                // A body object turns the call into a JSON POST; without one, OkHttp sends a GET.
                if (object != null) {
                    builder.post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), LibConstants.getCommonGson().toJson(object)));
                }
                Response response = LibConstants.
                        configureClientWithDefaultTimeout().newCall(builder.build()).
                        execute();
                // The HTTP status plays no part: any body Gson can map to clazz counts as success,
                // and an empty body yields null.
                if (response != null) {
                    String result = response.body().string();
                    T modelClass = LibConstants.getCommonGson().fromJson(result, clazz);
                    return modelClass;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(T t) {
        super.onPostExecute(t);
        try {
            // Runs on the main thread; exceptions thrown by the callbacks are caught and printed.
            if (t != null) {
                if (setCallbacks != null) {
                    setCallbacks.onSuccess(t);
                }
            } else {
                if (setCallbacks != null) {
                    setCallbacks.onError();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public interface SetCallbacks<T> {
        void onSuccess(T t);

        void onError();

    }

}
