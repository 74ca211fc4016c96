package com.ue.projects.framework.ueconnectivity.interfaces

import com.android.volley.VolleyError

/**
 * Result of a [com.ue.projects.framework.ueconnectivity.VolleyConnection] request, delivered on
 * the main thread.
 */
interface VolleyConnectionListener {

    /**
     * The body, decoded as the utf8 flag of createGetRequest chose.
     */
    fun onSuccess(response: String)

    fun onError(error: VolleyError)
}
