/*
 * Runs a "clean" screen: once started, it hides the subclass content, reveals a Lottie animation
 * and either shows an interstitial ad or waits for one animation pass before reporting success.
 * The path is startClean, or onResume when flagged, then hideBoostContent, showAnimation,
 * tryShowInterstitial and finally showResult, which shows a toast and calls the shared callback's
 * onBackClick. The callback lives in the companion, so every instance reports to whichever
 * listener was set last. Delayed work goes through tracked Handlers that onDestroyView clears
 * along with any pending ad load.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.base_cleaners

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment

import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.base_cleaners.BaseClearMenuView.IMenuCallback
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AdUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AdUtils.CustomFullScreenContentCallback
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AdUtils.loadInterstitial
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AnalyticUtils.logPaidAdImpressionInterstitial

/**
 * Subclasses supply a layout that must include base_clear_menu_root, plus the title, the back
 * action and the way their own content is hidden; interstitialAdId is a string resource holding
 * the ad unit id.
 */
@Keep
abstract class BaseClearMenuFragment constructor(
    @LayoutRes contentLayoutId: Int,
    @StringRes val interstitialAdId: Int,
    val animationAssetName: String
) : Fragment(contentLayoutId), BaseClearMenuView {

    /**
     * Each Handler that posts delayed work is added here so onDestroyView can drop its pending
     * messages, such as the 1500 ms showResult after a failed ad load.
     */
    internal val listHandlers = mutableListOf<Handler>()
    private var mAdLoader: AdUtils.AdLoader? = null

    private var mNativeAd: NativeAd? = null


    /**
     * Set through setStartAfterResume and used once: tryShowInterstitial clears it first, so a
     * later onResume (for example after a full-screen ad closes) does not start the cleaning
     * sequence again.
     */
    private var mNeedBoost = false
    protected var mNeedSearch = false


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")
        // Fails fast when the subclass layout lacks the shared root; every later view lookup uses
        // a safe call and silently skips missing views.
        view.findViewById<ScrollView>(R.id.base_clear_menu_root)
            ?: throw java.lang.IllegalStateException("Base clear menu view is not included in custom layout")


        // Layout changes inside cl_root animate over 800 ms.
        requireView().findViewById<ConstraintLayout>(R.id.cl_root)?.layoutTransition?.setDuration(800)
        requireView().findViewById<TextView>(R.id.tv_clear_screen_title)?.text =
            getString(getMainTitle())
        requireView().findViewById<LottieAnimationView>(R.id.lottie_animation_clear_screen)
            ?.setAnimation(animationAssetName)

        // The subclass hook runs before the shared callback is told.
        requireView().findViewById<AppCompatImageView>(R.id.iv_back_clear_screen)?.setOnClickListener {
            onBackClick()
            callback?.onBackClick()
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume: boost=$mNeedBoost")
        // A normal resume does nothing here; only a flagged resume runs the same sequence as
        // startClean.
        if (!mNeedBoost)
            return
        hideBoostContent()
        showAnimation()
        tryShowInterstitial()
    }

    private var mTargetCard1ObjectAnimator: ObjectAnimator? = null

    override fun onPause() {
        super.onPause()
        mTargetCard1ObjectAnimator?.cancel()
        mTargetCard1ObjectAnimator = null
    }


    /**
     * Tells the listener the booster ended whenever the view goes away, even if no result was
     * shown, and stops any in-flight ad load and delayed work.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        callback?.onBoosterEnd()
        mAdLoader?.cancelLoad()
        listHandlers.forEach {
            it.removeCallbacksAndMessages(null)
        }
    }

    abstract fun onBackClick()

    abstract fun hideBoostContent()


    /**
     * Reveals the shared root and the clear-screen layout that hideBoostContent left in place.
     */
    private fun showAnimation() {
        requireView().findViewById<ScrollView>(R.id.base_clear_menu_root)?.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.layout_fragment_clear_screen)?.visibility =
            View.VISIBLE
    }


    @StringRes
    abstract fun getMainTitle(): Int


    /**
     * Reads the boolean "adRemoved" from the private preferences file of the same name; gives
     * false when detached or when the key was never written, so ads are tried by default.
     */
    private fun removedAd(): Boolean {
        val sharedPreferences = context?.getSharedPreferences(
            "adRemoved", Context.MODE_PRIVATE
        )
        return sharedPreferences?.getBoolean("adRemoved", false)?:false
    }


    @StringRes
    abstract fun getResultTitle(): Int?

    abstract fun getResultSubtitle(): String?


    internal fun showResult() {
        // The toast needs a context, but the shared callback is called even when the fragment is
        // detached.
        context?.let {
            Toast.makeText(it, "Success", Toast.LENGTH_SHORT).show()
        }
        callback?.onBackClick()
    }


    /**
     * Chooses between two ways to finish: with ads allowed, the result follows the ad (shown,
     * dismissed or failed); with ads removed, it follows the end of one animation pass.
     */
    private fun tryShowInterstitial() {
        mNeedBoost = false

        if (!removedAd()) {
            context?.let { ctx ->
                mAdLoader = loadInterstitial(ctx, getString(interstitialAdId),
                    object : AdUtils.ILoadCallback {
                        // A failed load still reaches showResult, but only after 1500 ms, so the
                        // animation is seen briefly.
                        override fun onFailedToLoadInterstitial() {
                            val handler = Handler()
                            listHandlers.add(handler)
                            handler.postDelayed({
                                showResult()
                            }, 1500)
                        }

                        // The ad is logged and shown only while an activity is attached; if the
                        // fragment has detached by then, the ad is dropped and showResult never
                        // runs on this path.
                        override fun onSuccessLoadInterstitial(interstitialAd: InterstitialAd) {
                            activity?.let {
                                logPaidAdImpressionInterstitial(it, interstitialAd, TAG)
                                interstitialAd.fullScreenContentCallback = object :
                                    CustomFullScreenContentCallback(
                                        interstitialAd.adUnitId,
                                        CustomFullScreenContentCallback.AdType.INTERSTITIAL
                                    ) {
                                    override fun onAdClicked() {
                                        super.onAdClicked()
                                        callback?.onAdClicked()
                                    }

                                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                        super.onAdFailedToShowFullScreenContent(adError)
                                        // Clearing the content callback keeps this ad from firing
                                        // these handlers again before the result is shown.
                                        interstitialAd.fullScreenContentCallback = null
                                        showResult()
                                        val handler = Handler()
                                        listHandlers.add(handler)
                                    }

                                    override fun onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent()
                                        Log.d(TAG, "onAdDismissedFullScreenContent")
                                        interstitialAd.fullScreenContentCallback = null
                                        showResult()
                                        val handler = Handler()
                                        listHandlers.add(handler)
                                    }
                                }
                                Log.d(TAG, "onAdShow")
                                interstitialAd.show(it)
                            }
                        }
                    })
            }
        } else {
            // Setting repeatCount to 0 makes the animation play once so onAnimationEnd fires; the
            // listener then removes itself before calling showResult, so the result is shown only
            // once.
            requireView().findViewById<LottieAnimationView>(R.id.lottie_animation_clear_screen)
                ?.repeatCount = 0
            requireView().findViewById<LottieAnimationView>(R.id.lottie_animation_clear_screen)
                ?.addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    override fun onAnimationEnd(animation: Animator) {
                        requireView().findViewById<LottieAnimationView>(R.id.lottie_animation_clear_screen)
                            ?.removeAllAnimatorListeners()
                        showResult()
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}
                })
        }


        // Runs on both paths right after the ad request starts; since the load completes later,
        // the animation plays while the ad loads.
        callback?.onBoosterStart()
        Log.d(TAG, "playAnimation")
        requireView().findViewById<LottieAnimationView>(R.id.lottie_animation_clear_screen)
            ?.playAnimation()
    }

    /**
     * Writes the companion field, so setting it on one instance replaces it for all.
     */
    override fun setCallback(value: IMenuCallback) {
        callback = value
    }

    override fun setStartAfterResume(value: Boolean) {
        mNeedBoost = value
    }

    override fun setSearchAfterResume(value: Boolean) {
        mNeedSearch = value
    }

    /**
     * The same sequence as a flagged onResume, started directly without waiting for a resume.
     */
    override fun startClean() {
        hideBoostContent()
        showAnimation()
        tryShowInterstitial()
    }


    companion object {
        // Shared by all clear screens; set through setCallback
        var callback: IMenuCallback? = null
        private const val TAG = "BoosterMenuFragment"

    }
}
