/*
 * Landscape-named subclass that inherits all course-screen behaviour unchanged.
 */
package com.vallenix.android.zebramath.mission.activity

class LandscapeCourseActivity : BaseCourseActivity()
