package com.ue.projects.framework.uemenu.conectivity

/**
 * Callbacks of a menu data request made through [ConnectionDataInterface]: the response body on
 * success, or the error message (which may be absent) on failure.
 */
interface ConnectionsInterface {

    fun onSuccess(response: String)

    /**
     * The message may be null, so handlers must not depend on it.
     */
    fun onError(error: String?)

}
