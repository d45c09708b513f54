/*
 * Parcelable arguments for video playback: a nullable URL and title, and whether playback starts
 * automatically.
 */
package com.vallenix.android.zebramath.mission.viewmodel

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class VideoPlayArgs(
    val videoUrl: String?,
    val title: String?,
    val autoStartPlay: Boolean
) : Parcelable
