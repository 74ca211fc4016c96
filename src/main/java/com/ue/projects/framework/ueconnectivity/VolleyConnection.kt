package com.ue.projects.framework.ueconnectivity

import android.content.Context
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.BasicNetwork
import com.android.volley.toolbox.DiskBasedCache
import com.android.volley.toolbox.HttpHeaderParser
import com.android.volley.toolbox.HurlStack
import com.android.volley.toolbox.StringRequest
import com.ue.projects.framework.ueconnectivity.interfaces.VolleyConnectionListener
import java.io.File

/**
 * Single Volley request queue of the app: plain GET requests whose body comes back as a string.
 */
class VolleyConnection private constructor(context: Context) {

    companion object {
        /**
         * Only the first caller's context is used, for the cache directory; later contexts are
         * ignored.
         */
        private var INSTANCE: VolleyConnection? = null
        /**
         * Synchronized so concurrent first calls cannot build two queues.
         */
        @Synchronized fun getInstance(context: Context): VolleyConnection {
            return INSTANCE ?: VolleyConnection(context).also { INSTANCE = it }
        }
    }

    /**
     * The queue itself, for requests other than the string ones (e.g. images). Built by hand:
     * Volley.newRequestQueue links the legacy Apache HTTP stack, which recent Android versions no
     * longer carry.
     */
    val requestQueue: RequestQueue = RequestQueue(DiskBasedCache(File(context.cacheDir, "volley")), BasicNetwork(HurlStack()))

    init {
        // Requests added to a queue that is not started never run.
        requestQueue.start()
    }

    /**
     * With utf8 the body is read as UTF-8 whatever charset the server names; otherwise the charset
     * of the response headers is used. The headers, when given, are sent with the request.
     */
    @JvmOverloads
    fun createGetRequest(url: String, utf8: Boolean, listener: VolleyConnectionListener, headers: Map<String, String>? = null) {
        // Each call queues a request and returns nothing to cancel it with.
        requestQueue.add(object : StringRequest(Request.Method.GET, url, Response.Listener { listener.onSuccess(it) }, Response.ErrorListener { listener.onError(it) }) {
            override fun parseNetworkResponse(response: NetworkResponse): Response<String> {
                if (!utf8) {
                    return super.parseNetworkResponse(response)
                }
                // Cache headers are still parsed, so the disk cache follows the server's expiry in
                // this branch as in the other.
                return Response.success(String(response.data, Charsets.UTF_8), HttpHeaderParser.parseCacheHeaders(response))
            }

            override fun getHeaders(): Map<String, String> {
                // Given headers replace the default ones; they are not merged with them.
                return headers ?: super.getHeaders()
            }
        })
    }
}
