/*
 * Parcelable argument holding a commodity id; LessonIntroState builds its initial state from it.
 */
package com.vallenix.android.zebramath.lesson.viewmodel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class CommodityArgs(
    val commodityId: Int
) : Parcelable
