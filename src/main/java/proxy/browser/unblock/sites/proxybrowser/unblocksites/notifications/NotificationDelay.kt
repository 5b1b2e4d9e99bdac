/*
 * Empty singleton object with no members, state or behavior.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications

object NotificationDelay
