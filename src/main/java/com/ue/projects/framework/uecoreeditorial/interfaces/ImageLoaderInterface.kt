/*
 * Declares overloads for loading an image from a URL into an ImageView, with an optional width or
 * width and height, and an optional AsyncLoadInterface callback.
 */
package com.ue.projects.framework.uecoreeditorial.interfaces

import android.content.Context
import android.widget.ImageView

interface ImageLoaderInterface {

    fun loadImage(context: Context, url: String, imageView: ImageView)

    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        width: Int
    )

    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        asyncLoad: AsyncLoadInterface
    )

    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        width: Int,
        asyncLoad: AsyncLoadInterface
    )

    /**
     * The only overload that takes a height, and it also requires an AsyncLoadInterface.
     */
    fun loadImage(
        context: Context,
        url: String,
        imageView: ImageView,
        width: Int,
        height: Int,
        asyncLoad: AsyncLoadInterface
    )

}
