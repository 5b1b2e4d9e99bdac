/*
 * Three user-state values kept as plain string constants rather than an enum.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications

object UserState {
    const val PURCHASED = "purchased"
    const val NOT_TO_END_READ = "not_to_end_read"
    const val WITHOUT_STATE = "without_state"
}
