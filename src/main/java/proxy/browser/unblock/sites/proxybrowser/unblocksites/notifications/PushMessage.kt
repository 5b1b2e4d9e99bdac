/*
 * Holds one scheduled push notification: display text, a delay in milliseconds, a required
 * user-state string, a tag, optional repetition with an interval, and a data string.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.notifications

data class PushMessage(val title: String,

                       val subtitle: String,

                       val body: String,

                       var delayTimeInMillis: Long,

                       val needUserState: String,

                       val tag: String = "push_tag",

                       val isRepeated: Boolean = false,

                       val repeatInterval: Long = 0,

                       val data: String) {

    /**
     * Lists every property by name, with string values in single quotes and the numbers and flag
     * left bare.
     */
    override fun toString(): String {
        return "PushMessage(title='$title', subtitle='$subtitle', body='$body', delayTimeInMillis=$delayTimeInMillis, " +
                "needUserState='$needUserState', tag='$tag', isRepeated=$isRepeated, repeatInterval=$repeatInterval, " +
                "data='$data')"
    }
}
