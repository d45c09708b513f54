package com.vallenix.android.zebramath

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The README's start command (not a test): starts the program, prints the texts on its screen and
 * writes a screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgramStart {
    @Test
    fun start() {
        AppDriver.launch()
        AppDriver.runUntil(20) { false }
        val screen = AppDriver.activities.last()
        println("Screen: " + screen.javaClass.simpleName)
        AppDriver.visibleTexts(screen).forEach { println("  " + it) }
        AppDriver.screenshot(screen, File("target/screen.png"))
        println("Screenshot: target/screen.png")
    }
}
