/*
 * Three certificate states: None, Valid, or Invalid holding its SslError.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.ssl

import android.net.http.SslError

sealed class SSLState {
    object None : SSLState()
    class Invalid(val sslError: SslError) : SSLState()
    object Valid : SSLState()
}
