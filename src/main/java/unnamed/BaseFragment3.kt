package unnamed

/** The name the course, chapter-end and livecast fragments use for the app's base fragment. */
typealias BaseFragment3 = com.vallenix.android.zebramath.base.BaseFragment
