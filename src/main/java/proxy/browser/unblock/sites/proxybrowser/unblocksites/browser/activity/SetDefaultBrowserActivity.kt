package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity

import android.app.Activity
import android.app.role.RoleManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.AnalyticUtils

abstract class SetDefaultBrowserActivity : AppCompatActivity(), SetDefaultBrowserListener {

    companion object {
        private const val RC_SET_BROWSER_AS_DEFAULT = 1002
        private const val TAG = "SetDefaultBrowser"
    }

    /**
     * Set by onActivityResult when the chooser request returns and cleared by the next onResume,
     * so that one resume does not report.
     */
    private var isShowSelectAppDialog = false
    // The chooser flow reports through onActivityResult and onResume: always below Q, and from Q
    // when no activity handles the role request.
    private var isChooserFlow = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q

    /**
     * Registered in a property initializer, so it exists before the activity starts, as the result
     * API requires. Success needs both RESULT_OK and a passing checkDefaultBrowser; a cancelled or
     * refused request reports an error.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        Log.d(TAG, "onActivityResult: result=$result")
        if (result.resultCode == Activity.RESULT_OK && checkDefaultBrowser()) {
            AnalyticUtils.sendEvent("", true)
            onSetupDefaultBrowserSuccess()
        } else {
            onSetupDefaultBrowserError()
        }
    }

    override fun onResume() {
        super.onResume()
        // The RoleManager request reports back through resultLauncher, so only the chooser flow
        // re-checks the default browser on resume.
        if (!isChooserFlow) return
        // onActivityResult runs before onResume, so the resume right after the chooser returns is
        // skipped once. Every other resume in that flow reports the current state to the listener.
        if (isShowSelectAppDialog) {
            isShowSelectAppDialog = false
            return
        }
        if (checkDefaultBrowser()) {
            AnalyticUtils.sendEvent("", true)
            onSetupDefaultBrowserSuccess()
        } else {
            onSetupDefaultBrowserError()
        }
    }

    /**
     * Started with RC_SET_BROWSER_AS_DEFAULT so that onActivityResult can recognise the return
     * from this intent.
     */
    private fun showDefaultBrowserDialog() {
        val browserIntent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("http://")
        )
        browserIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivityForResult(browserIntent, RC_SET_BROWSER_AS_DEFAULT)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data:
        Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (!isChooserFlow) return
        if (requestCode == RC_SET_BROWSER_AS_DEFAULT) {
            isShowSelectAppDialog = true
            Log.d(TAG, "onActivityResult: resultCode=$resultCode")
        }
    }

    /**
     * Entry point for subclasses. If the role already belongs to this app, or the device has no
     * browser role, it reports success right away and asks nothing.
     */
    fun showDefaultBrowserSystemDialog() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AnalyticUtils.sendEvent("", true)
            val roleManager = getSystemService(RoleManager::class.java)
            if (roleManager.isRoleAvailable(RoleManager.ROLE_BROWSER)) {
                if (roleManager.isRoleHeld(RoleManager.ROLE_BROWSER)) {
                    onSetupDefaultBrowserSuccess()
                } else {
                    try {
                        val requestDefault = roleManager.createRequestRoleIntent(
                            RoleManager.ROLE_BROWSER
                        )
                        resultLauncher.launch(requestDefault)
                    } catch (e: ActivityNotFoundException) {
                        // some devices do not have a role request activity
                        Log.d(TAG, "ActivityNotFoundException ${e.message}")

                        // Switches to the chooser flow so onActivityResult and onResume handle the
                        // fallback intent's outcome.
                        isChooserFlow = true
                        showDefaultBrowserDialog()
                    }
                }
            } else {
                onSetupDefaultBrowserSuccess()
            }
        } else {
            AnalyticUtils.sendEvent("", true)
            showDefaultBrowserDialog()
        }
    }

    /**
     * Uses MATCH_DEFAULT_ONLY, so when the user has picked no default, the match is the system
     * chooser or nothing, and the result is false.
     */
    fun checkDefaultBrowser(): Boolean {
        val browserIntent = Intent(
            Intent.ACTION_VIEW, Uri.parse("http://")
        )
        val resolveInfo: ResolveInfo? = packageManager.resolveActivity(
            browserIntent,
            PackageManager.MATCH_DEFAULT_ONLY
        )
        val packageName = resolveInfo?.activityInfo?.packageName
        Log.d(TAG, "checkDefaultBrowser: packageName=$packageName")

        return packageName == this.packageName
    }
}
