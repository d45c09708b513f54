package com.vallenix.android.zebramath.web

import kotlinx.android.parcel.Parcelize

/** A plain web page: its url and title, and whether the page hides the navigation bar. */
@Parcelize
class WebBrowseArgs(
        val pageUrl: String?,
        val pageTitle: String?,
        val hideNavigation: Boolean
) : WebArgs(pageUrl, pageTitle)
