/*
 * Orders video thumbnails by ascending offset, for use in sorting.
 */
package unnamed

import com.vallenix.android.zebramath.mission.data.VideoThumbnail

class VideoThumbnailOffsetComparator: Comparator<VideoThumbnail>{
    override fun compare(o1: VideoThumbnail, o2: VideoThumbnail): Int {
        return o1.offset.compareTo(o2.offset)
    }
}
