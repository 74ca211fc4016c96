/*
 * Keeps the app-supplied connection, image-loader and analytics implementations in one
 * process-wide instance, and shares the connection with the menu module. Adding a connection
 * stores it and also registers a wrapper with UEMenuManager. Menu string requests then go through
 * the same implementation, and menu config lookups read the edition configuration from UEMaster.
 * isInitialized is true only once both the connection and the image loader are added; reading
 * either lateinit property before that throws. Analytics is optional and stays null until added.
 */
package com.ue.projects.framework.uecoreeditorial

import android.content.Context
import com.ue.projects.framework.uecoreeditorial.datatype.master.UEMaster
import com.ue.projects.framework.uecoreeditorial.interfaces.ConnectionDataInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.ImageLoaderInterface
import com.ue.projects.framework.uecoreeditorial.interfaces.UEAnalyticInterface
import com.ue.projects.framework.uemenu.UEMenuManager
import com.ue.projects.framework.uemenu.conectivity.ConnectionsInterface

class UECoreManager private constructor(){

    companion object {
        /**
         * The instance is built eagerly when the companion loads, so getInstance only returns it.
         */
        @Volatile private var INSTANCE: UECoreManager = UECoreManager()
        @Synchronized fun getInstance(): UECoreManager {
            return INSTANCE
        }
    }

    lateinit var connectionsDataInterface: ConnectionDataInterface
    lateinit var imageLoaderInterface: ImageLoaderInterface
    var analyticInterface: UEAnalyticInterface? = null

    fun addConnectionDataInterface(connectionDataInterface: ConnectionDataInterface) {
        connectionsDataInterface = connectionDataInterface
        // The wrapper reads connectionsDataInterface on each call, so a later add also changes the
        // handler behind menu requests.
        UEMenuManager.getInstance().addConnectionDataInterface(object : com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface{
            override fun getStringRequest(
                url: String,
                UTF8Encoding: Boolean,
                connectionsInterface: ConnectionsInterface
            ) {
                connectionsDataInterface.getStringRequest(url, UTF8Encoding, ConnectionsInterfaceAdapter(connectionsInterface))
            }

            override fun getConfig(context: Context, key: String): String {
                // A value is returned only when master, edition and configuration exist and hold
                // the key; otherwise an empty string.
                if (UEMaster.isInitialized() && UEMaster.getMaster(context).edition != null && UEMaster.getMaster(context).edition.configuration != null && UEMaster.getMaster(context).edition.configuration.containsKey(key))
                    return UEMaster.getMaster(context).edition.configuration[key]!!
                return ""
            }
        })
    }

    fun addImageLoaderInterface(imageInterface: ImageLoaderInterface) {
        imageLoaderInterface = imageInterface
    }

    fun addAnalyticInterface(aInterface: UEAnalyticInterface) {
        analyticInterface = aInterface
    }

    fun isInitialized(): Boolean {
        return this::connectionsDataInterface.isInitialized && this::imageLoaderInterface.isInitialized
    }
}
