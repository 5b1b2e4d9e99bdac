/*
 * Shows a details screen for one package, whose name comes from the launching intent, by hosting a
 * ThreatsDetailView fragment in menuFrame. On creation it cancels the install notification and
 * logs an event. It then gives the fragment a callback that logs ad events, routes activity
 * launches through the result launcher, and leaves the screen. Results from those launches go back
 * to the fragment's onActivityResult.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MainActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.InstallAppReceiver
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AnalyticUtils

class ThreatDetailActivity : AppCompatActivity() {

    /**
     * This is registered as a property initializer, before the activity starts. The lambda reads
     * threatsDetailView, which onCreate assigns before the callback can launch anything.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        threatsDetailView.onActivityResult(it)
    }

    private lateinit var threatsDetailView: ThreatsDetailView

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)?.cancel(InstallAppReceiver.INSTALL_APP_NOTIFICATION_ID)
        setContentView(R.layout.activity_threat_details)

        // A missing extra becomes an empty package name, not null.
        val packageName = intent.getStringExtra(KEY_PACKAGE_NAME) ?: ""
        AnalyticUtils.sendEvent("TriggerThreatDetailsActivity: show")

        val menuCallback = object: ThreatsDetailView.IMenuCallback {
            override fun onAdClicked() {
                AnalyticUtils.sendEvent("TriggerThreatDetailsActivity: native ad clicked")
            }

            override fun onInterstitialShowed() {
                AnalyticUtils.sendEvent("TriggerThreatDetailsActivity: interstitial showed")
            }

            override fun onBackToClearClick() {
                AnalyticUtils.sendEvent("TriggerThreatDetailsActivity: back to clear")
                nextScreen()
            }

            // Booster start and end are ignored on this screen.
            override fun onBoosterStart() = Unit

            override fun onBoosterEnd() = Unit

            override fun launchActivityForResult(intent: Intent) {
                resultLauncher.launch(intent)
            }
        }
        // A recreated activity keeps the fragment restored into menuFrame and only gives it the
        // callback again, so no second one is added.
        (supportFragmentManager.findFragmentById(R.id.menuFrame) as ThreatsDetailView?)?.let {
            threatsDetailView = it.apply { setCallback(menuCallback) }
            // Returning here skips adding a new fragment below.
            return
        }
        threatsDetailView = ThreatsDetailFragment.createFragment(packageName, menuCallback)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.add(R.id.menuFrame, threatsDetailView as Fragment)
        transaction.addToBackStack("ThreatDetailsFragment")
        // This commit still runs after state has been saved, but the add is lost if the activity
        // is then destroyed.
        transaction.commitAllowingStateLoss()
    }

    private fun nextScreen() {
        // Exiting finishes this activity and opens MainActivity with ACTION_DELETE as its action.
        finish()
        Intent(this, MainActivity::class.java).let {
            it.action = Intent.ACTION_DELETE
            startActivity(it)
        }
    }

    /**
     * Back never pops the fragment entry added in onCreate. It always exits through nextScreen.
     */
    override fun onBackPressed() {
        AnalyticUtils.sendEvent("TriggerThreatDetailsActivity: back pressed")
        nextScreen()
    }

    companion object {
        const val KEY_PACKAGE_NAME = "extra_package_name"
        const val TAG = "ThreatDetailActivity"
    }
}
