package com.vallenix.android.zebramath.exhibit.data

/** A point in time or a span, in milliseconds, as the server sends it. */
typealias Millis = Long
