package proxy.browser.unblock.sites.proxybrowser.unblocksites.utils

/**
 * Made once by BrowserApp at start. The paywall itself is shown by the premium screens
 * (SubscriptionActivity, StartSub, BuyPremiumDialog), so nothing is kept here yet.
 */
class PaywallManager
