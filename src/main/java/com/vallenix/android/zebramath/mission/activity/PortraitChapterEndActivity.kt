/*
 * Portrait-named subclass that inherits all chapter-end behaviour unchanged.
 */
package com.vallenix.android.zebramath.mission.activity

class PortraitChapterEndActivity : BaseChapterEndActivity()
