/*
 * Parcelable arguments for the home screen; a null tab leaves HomeState to pick its default.
 */
package com.vallenix.android.zebramath.viewmodel

import android.os.Parcelable
import com.vallenix.android.zebramath.fragment.HomeFragment
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeArgs(val tab: HomeFragment.Tab? = null) : Parcelable
