/*
 * Lists what the graph built from AppModule exposes: each inject method fills the @Inject members
 * of an object created outside the graph, such as activities, fragments, services, views and
 * helpers, and the two provide methods return ad blockers on request. The @Singleton scope here is
 * what lets AppModule's @Singleton providers, such as the schedulers, HTTP client, request
 * factory, I2P helper and proxy fetcher, be built once and shared by every object this component
 * injects; unscoped bindings are created again for each injection.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.di

import dagger.Component

import javax.inject.Singleton

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MessagingIntentService
import proxy.browser.unblock.sites.proxybrowser.unblocksites.MessagingService
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.AssetsAdBlocker
import proxy.browser.unblock.sites.proxybrowser.unblocksites.adblock.NoOpAdBlocker
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.SearchBoxModel
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.BrowserActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.ThemableBrowserActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.BookmarksFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.fragment.TabsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.dialog.LightningDialogBuilder
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.DownloadHandler
import proxy.browser.unblock.sites.proxybrowser.unblocksites.download.LightningDownloadListener
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu.ProxyMenuFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.activity.ReadingActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.search.SuggestionsAdapter
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity.ThemableSettingsActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.AdvancedSettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DebugSettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.DisplaySettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.GeneralSettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.fragment.PrivacySettingsFragment
import proxy.browser.unblock.sites.proxybrowser.unblocksites.splash.SplashActivity
import proxy.browser.unblock.sites.proxybrowser.unblocksites.utils.ProxyUtils
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningChromeClient
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningView
import proxy.browser.unblock.sites.proxybrowser.unblocksites.view.LightningWebClient

/**
 * The application graph. DaggerAppComponent implements it; one instance lives in BrowserApp.
 */
@Singleton
@Component(modules = [AppModule::class])
interface AppComponent {

    /**
     * Members are set only when the call returns, so code in the injected object must not read
     * them earlier.
     */
    fun inject(app: BrowserApp)

    fun inject(activity: BrowserActivity)

    fun inject(splashActivity: SplashActivity)

    fun inject(searchBoxModel: SearchBoxModel)

    fun inject(tabsFragment: TabsFragment)

    fun inject(lightningDialogBuilder: LightningDialogBuilder)

    /**
     * Objects not built by Dagger, like this view, get members only if their own code calls this
     * method.
     */
    fun inject(lightningView: LightningView)

    fun inject(themableBrowserActivity: ThemableBrowserActivity)

    fun inject(advancedSettingsFragment: AdvancedSettingsFragment)

    fun inject(proxyUtils: ProxyUtils)

    fun inject(readingActivity: ReadingActivity)

    fun inject(lightningWebClient: LightningWebClient)

    fun inject(themableSettingsActivity: ThemableSettingsActivity)

    fun inject(lightningDownloadListener: LightningDownloadListener)

    fun inject(privacySettingsFragment: PrivacySettingsFragment)

    fun inject(debugSettingsFragment: DebugSettingsFragment)

    fun inject(suggestionsAdapter: SuggestionsAdapter)

    fun inject(lightningChromeClient: LightningChromeClient)

    fun inject(downloadHandler: DownloadHandler)

    fun inject(generalSettingsFragment: GeneralSettingsFragment)

    fun inject(displaySettingsFragment: DisplaySettingsFragment)

    fun inject(fragment: ProxyMenuFragment)

    fun inject(messagingService: MessagingService)

    fun inject(messagingIntentService: MessagingIntentService)

    fun inject(bookmarksFragment: BookmarksFragment)

    /**
     * A provision method: every call asks the graph again, so it returns a new object unless that
     * binding is scoped to this component.
     */
    fun provideAssetsAdBlocker(): AssetsAdBlocker

    /**
     * Same rule as the blocker above; a caller picks one of the two by choosing which method to
     * call.
     */
    fun provideNoOpAdBlocker(): NoOpAdBlocker

}
