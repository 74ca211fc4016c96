package com.ue.projects.framework.uecoreeditorial.datatype

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** Esta clase representa los ítems incluidos en un módulo "Blogging" */
@Parcelize
class BlogItem(
    /** @param id Identificador */
    val id: String,

    /** @param name Nombre del blog */
    val name: String,

    /** @param author Nombre del autor */
    val author: String,

    /** @param section Nombre de la Sección */
    val section: String,

    /** @param url URL del blog */
    val url: String,

    /** @param image URL de la imagen correspondiente al autor */
    val image: String,

    /** @param desc Descripción */
    val desc: String,

    /** @param rss Url del RSS */
    val rss: String,

    val showInModule: Boolean = true

): Parcelable
