package com.ue.projects.framework.uecoreeditorial

import com.ue.projects.framework.uemenu.conectivity.ConnectionsInterface

/**
 * Core [com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface] that forwards
 * each callback to the wrapped menu [ConnectionsInterface], so menu requests can run on the core's
 * transport.
 */
class ConnectionsInterfaceAdapter(private val connectionsInterface: ConnectionsInterface) :
    com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionsInterface {

    /**
     * The body is passed on unchanged.
     */
    override fun onSuccess(response: String) {
        connectionsInterface.onSuccess(response)
    }

    /**
     * The message may be null and is passed on as is, so the menu interface must accept null.
     */
    override fun onError(error: String?) {
        connectionsInterface.onError(error)
    }
}
