package com.ue.projects.framework.ueconnectivity;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.StringRequest;
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Single Volley request queue of the app: plain GET requests whose body comes back as a string.
 * Callers reach the instance as {@code VolleyConnection.Companion.getInstance(context)}.
 */
public class VolleyConnection {

    public static final Companion Companion = new Companion();

    private static VolleyConnection sInstance;

    private final RequestQueue mRequestQueue;

    private VolleyConnection(Context context) {
        // Built by hand: Volley.newRequestQueue links the legacy Apache HTTP stack, which recent
        // Android versions no longer carry.
        mRequestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        mRequestQueue.start();
    }

    public static final class Companion {

        private Companion() {
        }

        public synchronized VolleyConnection getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new VolleyConnection(context);
            }
            return sInstance;
        }
    }

    /**
     * The queue itself, for requests other than the string ones (e.g. images).
     */
    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public void createGetRequest(String url, boolean utf8, VolleyConnectionListener listener) {
        createGetRequest(url, utf8, listener, null);
    }

    /**
     * With utf8 the body is read as UTF-8 whatever charset the server names; otherwise the charset
     * of the response headers is used. The headers, when given, are sent with the request.
     */
    public void createGetRequest(String url, final boolean utf8, final VolleyConnectionListener listener, final Map<String, String> headers) {
        mRequestQueue.add(new StringRequest(Request.Method.GET, url, listener::onSuccess, listener::onError) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                if (!utf8) {
                    return super.parseNetworkResponse(response);
                }
                return Response.success(new String(response.data, StandardCharsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return headers != null ? headers : super.getHeaders();
            }
        });
    }
}
