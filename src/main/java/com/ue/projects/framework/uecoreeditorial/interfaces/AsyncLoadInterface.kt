package com.ue.projects.framework.uecoreeditorial.interfaces

/**
 * Completion callbacks of an [ImageLoaderInterface] load: exactly one of them is called once the
 * image has loaded or failed.
 */
interface AsyncLoadInterface {

    fun onSuccess()

    /**
     * No cause is passed; the caller only learns that the load failed.
     */
    fun onError()

}
