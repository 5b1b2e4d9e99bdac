package proxy.browser.unblock.sites.proxybrowser.unblocksites.device

import android.content.Context
import android.content.res.Configuration

import javax.inject.Inject

/**
 * Screen size facts read from the current configuration on each call.
 */
class ScreenSize @Inject constructor(private val context: Context) {

    /**
     * True on an extra-large screen layout (10" tablets and up).
     */
    fun isTablet(): Boolean =
        context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK ==
            Configuration.SCREENLAYOUT_SIZE_XLARGE

}
