/*
 * Turns capture calls that take an activity, view roots and screen names into one
 * FrameCaptureRequest, runs it through the orchestrator, and flattens the outcome into a Triple of
 * bitmap, capture-method string and the snapshot's returnToPool function. Both public entry points
 * share captureInternal: the suspend version runs in the caller's coroutine, while the async
 * version launches on captureScope and posts the result to the main thread. Any failed Result or
 * thrown exception becomes an all-null Triple. After release cancels the scope, captureFrameAsync
 * no longer delivers callbacks.
 */
package com.uxcam.screenshot.capture

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import com.uxcam.screenaction.models.ViewRootData
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Adapter class to convert between sync/async calls and the FrameCaptureOrchestrator interface
 */
class FrameCaptureAdapter(
    private val orchestrator: FrameCaptureOrchestrator,
    private val preferenceProvider: OcclusionPreferenceProvider? = null,
    private val snapshotProviderFactory: SnapshotProviderFactory? = null,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) {

    /**
     * The SupervisorJob keeps one failing capture from cancelling the other captures in the scope,
     * and the scope runs on the injected dispatcher, which is IO by default.
     */
    private val captureScope = CoroutineScope(SupervisorJob() + dispatcher)

    /**
     * Calculate actual bitmap dimensions from the request, the decor view or the display metrics
     */
    private fun calculateActualDimensions(
        activity: Activity,
        requestedWidth: Int,
        requestedHeight: Int
    ): Pair<Int, Int> {
        // Both requested sizes must be positive to be used, so a request of 720 by 0 ignores the
        // 720 and falls back to the decor view.
        return if (requestedWidth > 0 && requestedHeight > 0) {
            requestedWidth to requestedHeight
        } else {
            try {
                val decorView = activity.window.decorView
                // The decor view reports zero size before layout, so display metrics are the next
                // source.
                if (decorView.width > 0 && decorView.height > 0) {
                    decorView.width to decorView.height
                } else {
                    val displayMetrics = activity.resources.displayMetrics
                    displayMetrics.widthPixels to displayMetrics.heightPixels
                }
            } catch (e: Exception) {
                // Any exception from reading the window or resources yields a fixed size instead
                // of failing the capture.
                1080 to 1920
            }
        }
    }

    /**
     * Internal suspend implementation for capture
     */
    private suspend fun captureInternal(
        activity: Activity,
        viewRoots: List<ViewRootData>,
        width: Int,
        height: Int,
        screenTagName: String?,
        occlusionScreenName: String?,
        previousScreenName: String?,
        screenContextId: Long?,
        isScreenContextStable: Boolean
    ): Triple<Bitmap?, String?, ((Bitmap) -> Unit)?> {
        // The try covers the whole request build, so exceptions from the preference provider or
        // snapshot factory also become an all-null result.
        return try {
            // Calculate dimensions
            val (actualWidth, actualHeight) = calculateActualDimensions(activity, width, height)

            // Get occlusion preferences for the current screen
            val occlusionPreferences = preferenceProvider?.getPreferences(activity, screenTagName)
                ?: OcclusionPreferences()

            // Create snapshot provider
            val snapshotProvider = snapshotProviderFactory?.create(true)

            // Create FrameCaptureRequest from parameters
            val captureRequest = FrameCaptureRequest(
                activity = activity,
                viewRoots = viewRoots,
                density = 1.0f,
                shouldSquash = detectComposePopups(viewRoots),
                reusable = ResourceRequirements(actualWidth, actualHeight, Bitmap.Config.ARGB_8888),
                occlusionPreferences = occlusionPreferences,
                screenTagName = screenTagName,
                occlusionScreenName = occlusionScreenName,
                previousScreenName = previousScreenName,
                snapshotProvider = snapshotProvider,
                screenContextId = screenContextId,
                isScreenContextStable = isScreenContextStable
            )

            // Run the capture through the orchestrator
            val result = orchestrator.captureFrame(captureRequest)
            // A failed Result is dropped, so callers cannot tell an orchestrator failure from a
            // thrown exception.
            if (result.isSuccess) {
                val snapshot = result.getOrThrow()
                // returnToPool is passed through unchanged for the caller to use once it is done
                // with the bitmap.
                Triple(snapshot.bitmap, snapshot.metadata.captureMethod, snapshot.returnToPool)
            } else {
                Triple(null, null, null)
            }
        } catch (e: Exception) {
            Triple(null, null, null)
        }
    }

    /**
     * Detect if there are Compose popups that need special handling
     */
    private fun detectComposePopups(viewRoots: List<ViewRootData>): Boolean {
        // One matching root is enough to set shouldSquash, and an empty list gives false.
        return viewRoots.any { viewRootData ->
            isComposePopup(viewRootData.view)
        }
    }

    /**
     * Check if a view is likely a Compose popup
     */
    private fun isComposePopup(view: View): Boolean {
        // Simple heuristics for Compose popup detection
        return try {
            // Check if the view class name contains "compose" and "popup", ignoring case
            val className = view.javaClass.name
            // Both substrings must appear, in any case; for example,
            // androidx.compose.ui.window.PopupLayout matches because of "compose" in the package
            // and "Popup" in the class name.
            className.contains("compose", ignoreCase = true) &&
               className.contains("popup", ignoreCase = true)
        } catch (e: Exception) {
            // Any exception while reading the class name counts as not a popup.
            false
        }
    }

    /**
     * Suspending version - returns once the capture completes
     */
    @JvmOverloads
    suspend fun captureFrame(
        activity: Activity,
        viewRoots: List<ViewRootData>,
        width: Int = 0,
        height: Int = 0,
        screenTagName: String? = null,
        occlusionScreenName: String? = null,
        previousScreenName: String? = null,
        screenContextId: Long? = null,
        isScreenContextStable: Boolean = true
    ): Triple<Bitmap?, String?, ((Bitmap) -> Unit)?> {
        // No dispatcher switch happens here, so the capture runs on whatever context the caller's
        // coroutine uses.
        return captureInternal(activity, viewRoots, width, height, screenTagName, occlusionScreenName, previousScreenName, screenContextId, isScreenContextStable)
    }

    /**
     * Async version using CoroutineScope - returns immediately, delivers result via callback on the main thread
     */
    @JvmOverloads
    fun captureFrameAsync(
        activity: Activity,
        viewRoots: List<ViewRootData>,
        width: Int = 0,
        height: Int = 0,
        screenTagName: String? = null,
        occlusionScreenName: String? = null,
        previousScreenName: String? = null,
        screenContextId: Long? = null,
        isScreenContextStable: Boolean = true,
        callback: (Bitmap?, String?, ((Bitmap) -> Unit)?) -> Unit
    ) {
        // Each call launches its own job and returns at once, so several captures can run
        // concurrently.
        captureScope.launch {
            val result = captureInternal(activity, viewRoots, width, height, screenTagName, occlusionScreenName, previousScreenName, screenContextId, isScreenContextStable)
            // The callback runs on the main thread even when every value is null, so the caller
            // always receives an outcome unless the scope is cancelled.
            withContext(Dispatchers.Main) {
                callback(result.first, result.second, result.third)
            }
        }
    }

    /**
     * Clean up resources
     */
    fun release() {
        // Cancelling the scope stops in-flight captures before their callbacks run, and the
        // cancelled scope cannot be restarted.
        captureScope.cancel()
    }
}
