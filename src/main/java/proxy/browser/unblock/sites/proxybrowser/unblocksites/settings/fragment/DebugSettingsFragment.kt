/*
 * Shows one checkbox, LeakCanary use, on a preference screen built from R.xml.preference_debug,
 * and writes each toggle straight to DeveloperPreferences. The field is injected in onCreate after
 * super.onCreate, so developerPreferences can only be read after that call.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment

import android.os.Bundle
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.DeveloperPreferences

/**
 * Developer switches; SettingsActivity hides this page in release builds.
 */
class DebugSettingsFragment : AbstractSettingsFragment() {

    @Inject
    lateinit var developerPreferences: DeveloperPreferences

    override fun providePreferencesXmlResource() = R.xml.preference_debug

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getInjector(activity).inject(this)

        // The box starts at the stored value, and each change is written back at once with no
        // confirm step.
        checkBoxPreference(LEAK_CANARY, developerPreferences.useLeakCanary) { developerPreferences.useLeakCanary = it }
    }

    companion object {
        private const val LEAK_CANARY = "leak_canary_enabled"
    }
}
