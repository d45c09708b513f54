/*
 * Sorts elements of any type T by their VideoThumbnail offset, smallest first.
 */
package com.vallenix.android.zebramath.mission.fragment

import com.vallenix.android.zebramath.mission.data.VideoThumbnail

import java.util.Comparator

class VideoThumbnailOffsetComparator<T> : Comparator<T> {
    override fun compare(videoThumbnailA: T, videoThumbnailB: T): Int {
        // Any element that is not a VideoThumbnail throws ClassCastException.
        return compareValues((videoThumbnailA as VideoThumbnail).offset, (videoThumbnailB as VideoThumbnail).offset)
    }
}
