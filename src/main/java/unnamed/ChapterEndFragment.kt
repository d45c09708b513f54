/*
 * Lets this package name the mission fragment ChapterEndFragment without its full package.
 */
package unnamed

typealias ChapterEndFragment = com.vallenix.android.zebramath.mission.fragment.ChapterEndFragment
