package com.ue.projects.framework.uemenu

import com.ue.projects.framework.uemenu.conectivity.ConnectionDataInterface

/**
 * Singleton manager that holds the connections data interface.
 */
class UEMenuManager private constructor() {

    /**
     * Connection data interface
     */
    lateinit var connectionsDataInterface : ConnectionDataInterface


    /**
     * Add the [connectionDataInterface] only if this instance will be used
     */
    fun addConnectionDataInterface(connectionDataInterface : ConnectionDataInterface) {
        // Until this runs, reading connectionsDataInterface throws
        // UninitializedPropertyAccessException, since lateinit has no default.
        connectionsDataInterface = connectionDataInterface
    }


    companion object {

        @Volatile
        private var INSTANCE = UEMenuManager()

        /**
         * INSTANCE is created eagerly at class load and never reassigned, so every call returns
         * the same manager.
         */
        @Synchronized
        fun getInstance() : UEMenuManager {
            return INSTANCE
        }

    }

}
