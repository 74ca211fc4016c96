package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * With this class you can make a data request with the method that you choose.
 * Aditionaly must be used the [ConnectionsInterface] to return the async
 */
interface ConnectionDataInterface {

    /**
     * Callers that omit utf8 get true by default; the result comes back only through
     * connectionsInterface, not as a return value.
     */
    fun getStringRequest(url: String, utf8: Boolean = true, connectionsInterface: ConnectionsInterface)

    fun getStringRequestWithHeaders(url: String, headers: Map<String, String>, connectionsInterface: ConnectionsInterface)

}
