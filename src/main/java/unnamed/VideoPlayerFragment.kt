package unnamed

/** The name the course player (CourseFragment2, SubVideoTask) uses for the video fragment. */
typealias VideoPlayerFragment = VideoPlayFragment
