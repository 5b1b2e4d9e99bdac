/*
 * Sends tagged text to the Android system log, gated by two process-wide flags that start off. The
 * d, e, i and w methods log only when verbose is enabled; the debug-prefixed methods need both
 * verbose and debug. Each entry point checks its flags, builds the LogMessage and hands the string
 * to logInternal, which picks the matching Log call. Nothing logs until configure turns verbose
 * on.
 */
package com.uxcam.screenaction.log

import android.util.Log
import kotlin.jvm.JvmStatic

class Verbose {
    /**
     * Each constant's tag string becomes the Android log tag, and toString returns it, so string
     * templates print the tag rather than the constant name.
     */
    enum class LogTag(val tag: String) {
        DEFAULT("UXCam:"),
        VERIFY("UXCam: Verify"),
        SESSION("UXCam: Session"),
        RECORDING("UXCam: Recording"),
        SESSION_UPLOAD("UXCam: Session Upload"),
        USER_PROPERTIES("UXCam: UserProperties"),
        EVENT("UXCam: Event"),
        OCCLUSION("UXCam: Occlusion"),
        SCREEN_RECORDING("UXCam: Screen Recording");

        override fun toString(): String {
            return tag
        }
    }

    /**
     * Each level maps to exactly one android.util.Log method in logInternal.
     */
    enum class LogLevel {
        DEBUG,
        VERBOSE,
        INFO,
        ERROR,
        WARNING
    }

    companion object {
        /**
         * Volatile so a configure call on one thread is seen by logging calls on other threads.
         */
        @JvmField @Volatile var verboseEnabled = false
        @JvmField @Volatile var debugEnabled = false

        /**
         * Configure verbose and debug logging flags.
         */
        @JvmStatic
        fun configure(verbose: Boolean, debug: Boolean = false) {
            // Because debug defaults to false, configure(true) also turns debug off if it was on.
            verboseEnabled = verbose
            debugEnabled = debug
        }

        @JvmStatic
        fun d(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            // The flag is checked before build(), so a disabled logger never pays for building the
            // message.
            if (!verboseEnabled) return
            try {
                logInternal(message.build(), LogLevel.DEBUG, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun debugD(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            // Debug alone is not enough: configure(false, true) leaves every debug-prefixed method
            // silent.
            if (!verboseEnabled || !debugEnabled) return
            try {
                logInternal(message.build(), LogLevel.DEBUG, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun debugE(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (!verboseEnabled || !debugEnabled) return
            try {
                logInternal(message.build(), LogLevel.ERROR, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun debugI(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (!verboseEnabled || !debugEnabled) return
            try {
                logInternal(message.build(), LogLevel.INFO, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun debugV(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (!verboseEnabled || !debugEnabled) return
            try {
                logInternal(message.build(), LogLevel.VERBOSE, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun debugW(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (!verboseEnabled || !debugEnabled) return
            try {
                logInternal(message.build(), LogLevel.WARNING, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun e(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (!verboseEnabled) return
            try {
                logInternal(message.build(), LogLevel.ERROR, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun i(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (!verboseEnabled) return
            try {
                logInternal(message.build(), LogLevel.INFO, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun w(message: LogMessage, logTag: LogTag = LogTag.DEFAULT) {
            if (!verboseEnabled) return
            try {
                logInternal(message.build(), LogLevel.WARNING, logTag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun logInternal(message: String, level: LogLevel, logTag: LogTag) {
            val tag = logTag.tag
            // The when covers every LogLevel constant, so each level reaches exactly one Log call.
            when (level) {
                LogLevel.INFO -> Log.i(tag, message)
                LogLevel.ERROR -> Log.e(tag, message)
                LogLevel.DEBUG -> Log.d(tag, message)
                LogLevel.VERBOSE -> Log.v(tag, message)
                LogLevel.WARNING -> Log.w(tag, message)
            }
        }
    }
}
