/*
 * Single-method contract that returns JavaScript source as a String.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.js

interface InvertPage {

    fun provideJs(): String
}
