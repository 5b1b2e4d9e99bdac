/*
 * One-method interface whose implementations supply a JavaScript snippet as text.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.js

interface TextReflow {

    fun provideJs(): String
}
