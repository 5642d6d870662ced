package com.ixvara.net;

import android.app.ProgressDialog;
import android.content.Context;

import com.ixvara.indianrailways.R;
import com.solvoza.notificationlist.okhttp.OkHttpAsyncGsonRequest;

/**
 * Fetches url (posting body as JSON when it is not null) and hands the parsed T to the callback;
 * the request itself is OkHttpAsyncGsonRequest's. Construction starts it, so build it on the main
 * thread. With showProgress a "please wait" dialog stays up until the answer or the failure.
 */
public class RequestTask<T> implements OkHttpAsyncGsonRequest.SetCallbacks<T> {

    public interface ResponseCallback<T> {
        void onResult(T result);
    }

    final ResponseCallback<T> callback;
    ProgressDialog progressDialog;

    public RequestTask(Context context, boolean showProgress, String url, Object body, Class<T> clazz,
                       ResponseCallback<T> callback) {
        this.callback = callback;
        if (showProgress) {
            progressDialog = ProgressDialog.show(context, null, context.getString(R.string.please_wait), true, false);
        }
        new OkHttpAsyncGsonRequest<T>(url, this, body, clazz);
    }

    @Override
    public void onSuccess(T result) {
        dismissProgress();
        callback.onResult(result);
    }

    @Override
    public void onError() {
        dismissProgress();
    }

    private void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
