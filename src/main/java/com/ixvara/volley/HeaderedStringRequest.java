/*
 * Carries caller-supplied header and form-parameter maps into a Volley StringRequest. Volley calls
 * getHeaders while building the request and getParams for the body of POST or PUT requests; each
 * override falls back to the superclass when its map is null.
 */
package com.ixvara.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A StringRequest that sends the given headers and form parameters; a null map leaves Volley's
 * default (none).
 */
public class HeaderedStringRequest extends StringRequest {

    final Map<String, String> headers;
    final Map<String, String> params;

    public HeaderedStringRequest(int method, String url, Response.Listener<String> listener,
                                 Response.ErrorListener errorListener, Map<String, String> headers,
                                 Map<String, String> params) {
        super(method, url, listener, errorListener);
        this.headers = headers;
        this.params = params;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The caller's map is returned as given, not copied, so changes made to it before the
        // request is sent are what gets sent.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return params != null ? params : super.getParams();
    }
}
