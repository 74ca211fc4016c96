package com.ue.projects.framework.uemenu.conectivity

import android.content.Context

/**
 * Transport the menu module uses to request data and to read configuration values; the result of
 * a request comes back only through the given [ConnectionsInterface].
 */
interface ConnectionDataInterface {

    /**
     * Returns nothing. The response or error arrives later through connectionsInterface.
     */
    fun getStringRequest(url: String, UTF8Encoding: Boolean, connectionsInterface: ConnectionsInterface)

    /**
     * The non-null return type obliges implementations to return a String even for unknown keys.
     */
    fun getConfig(context: Context, key: String): String

}
