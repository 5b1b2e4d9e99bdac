/*
 * Contract between the proxy menu and its owner. The owner pushes the server list and connection
 * state in through the outer methods, and taps and readiness come back through IMenuCallback.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy_menu

import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyModel

interface ProxyMenuView {
    interface IMenuCallback {
        // Connect was tapped on this server; the callback applies it
        fun onProxySelect(proxyModel: ProxyModel)
        fun onProxyDisconnectSelect(proxyModel: ProxyModel)
        // The applied proxy answered as ready
        fun onProxyConnected(proxyModel: ProxyModel)
        fun onBackClick()
    }

    fun allowConnectToProxy(proxyModel: ProxyModel)
    fun resetProxyConnecting()
    fun setProxyList(list: List<ProxyModel>)
    fun setCallback(callback: IMenuCallback)
}
