/*
 * An immutable offer record; Parcelize generates its Parcelable code so it can pass between
 * Android components.
 */
package com.ue.projects.framework.uecoreeditorial.datatype.master

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpecialOffer(val text: String, val icon: String, val textButton: String, val link: String) :
    Parcelable
