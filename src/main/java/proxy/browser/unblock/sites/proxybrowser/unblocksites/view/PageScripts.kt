/*
 * Hold the JavaScript that LightningWebClient runs after a page finishes: one script inverts the
 * page's colors, and the other narrows the body to the window width.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.view

import proxy.browser.unblock.sites.proxybrowser.unblocksites.js.InvertPage
import proxy.browser.unblock.sites.proxybrowser.unblocksites.js.TextReflow

/**
 * Inverts the page colors, images and videos back to their own.
 */
object InvertPageScript : InvertPage {
    /**
     * Inverts the whole page, then inverts images and videos a second time, which restores them.
     * The white html background turns black under the filter.
     */
    override fun provideJs(): String = """
        (function () {
            'use strict';
            var style = document.createElement('style');
            style.type = 'text/css';
            style.innerHTML = 'html { -webkit-filter: invert(100%); filter: invert(100%); background: #fff; } ' +
                'img, video, picture { -webkit-filter: invert(100%); filter: invert(100%); }';
            (document.head || document.documentElement).appendChild(style);
        }());
    """.trimIndent()
}

/**
 * Fits the page body to the screen width.
 */
object TextReflowScript : TextReflow {
    /**
     * Does nothing when the document has no body yet.
     */
    override fun provideJs(): String = """
        (function () {
            'use strict';
            if (document.body) {
                document.body.style.width = window.innerWidth + 'px';
            }
        }());
    """.trimIndent()
}
