/*
 * Command-line entry that passes the screenshot path (the first argument, else target/screen.png)
 * to AppScreen through the screen.png system property, runs AppScreen under JUnit, prints any
 * failure traces, and exits with 0 on success or 1 otherwise.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The README's start: Robolectric plays the device. It creates BrowserApp from the manifest, starts the
 * launcher activity, follows it to the main screen, prints what is on screen and saves a screenshot.
 * Robolectric builds its sandbox through its JUnit runner, so the start runs [AppScreen] with JUnit.
 */
object StartApp {
    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("screen.png", args.firstOrNull() ?: "target/screen.png")
        val result = JUnitCore.runClasses(AppScreen::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
