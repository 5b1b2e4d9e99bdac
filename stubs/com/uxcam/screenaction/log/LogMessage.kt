// Stand-in for the UXCam LogMessage type (not served by Maven Central): the text of one Verbose log
// line, built only when that line is logged.
package com.uxcam.screenaction.log

fun interface LogMessage {
    fun build(): String
}
