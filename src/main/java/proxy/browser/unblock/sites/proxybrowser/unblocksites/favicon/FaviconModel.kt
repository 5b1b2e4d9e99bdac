/*
 * Returns an icon bitmap for a page. It looks first in a memory LRU keyed by lowercase host, then
 * in a PNG file under the cache directory, and draws a coloured letter tile when neither has one.
 * Storing an icon writes to both levels. Tiles are drawn fresh on each call and never cached, and
 * a URL with no host skips both caches.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.favicon

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.net.Uri
import android.util.LruCache

import io.reactivex.Completable
import io.reactivex.Maybe

import java.io.File

import javax.inject.Inject
import javax.inject.Singleton

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

/**
 * Favicons by host: kept in memory and as PNG files in the cache directory. A site with no stored
 * icon gets a letter tile made from its title. The Rx results do their work on the subscriber's
 * scheduler.
 */
@Singleton
class FaviconModel @Inject constructor(private val application: Application) {

    private val iconSize = application.resources.getDimensionPixelSize(R.dimen.start_page_site_icon_size)

    /**
     * The budget is in bytes, because sizeOf counts each bitmap's byteCount. A 48 by 48 ARGB_8888
     * icon costs 9216 of the 1048576, so about 113 fit before the least recently used is dropped.
     */
    private val memoryCache = object : LruCache<String, Bitmap>(MEMORY_CACHE_BYTES) {
        override fun sizeOf(key: String, value: Bitmap) = value.byteCount
    }

    /**
     * Emits the stored icon for the host of [url], or the letter tile for [title].
     */
    fun faviconForUrl(url: String, title: String): Maybe<Bitmap> = Maybe.fromCallable {
        val host = url.host() ?: return@fromCallable createDefaultBitmapForTitle(title)
        memoryCache.get(host)?.let { return@fromCallable it }
        val file = faviconCacheFile(host)
        // decodeFile gives null for a file it cannot read as an image, and that case falls through
        // to the tile.
        val stored = if (file.exists()) BitmapFactory.decodeFile(file.path) else null
        stored?.also { memoryCache.put(host, it) } ?: createDefaultBitmapForTitle(title)
    }

    /**
     * Stores [favicon] as the icon of the host of [url]; a URL with no host stores nothing.
     */
    fun cacheFaviconForUrl(favicon: Bitmap, url: String): Completable = Completable.fromAction {
        val host = url.host() ?: return@fromAction
        // Memory is updated first, so it keeps the icon even if the file write below throws; that
        // error ends the Completable.
        memoryCache.put(host, favicon)
        faviconCacheFile(host).outputStream().buffered().use {
            favicon.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
    }

    /**
     * A rounded tile with the first letter of [title] ("?" when blank), coloured by that letter.
     */
    fun createDefaultBitmapForTitle(title: String?): Bitmap {
        val letter = title?.trim()?.firstOrNull()?.uppercaseChar() ?: '?'
        val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // The hue comes from the letter's code. For 'A', 65 * 37 = 2405 and 2405 % 360 = 245,
            // so the same letter always gets the same colour.
            color = Color.HSVToColor(floatArrayOf((letter.code * 37 % 360).toFloat(), 0.45f, 0.75f))
        }
        val radius = iconSize / 5f
        canvas.drawRoundRect(RectF(0f, 0f, iconSize.toFloat(), iconSize.toFloat()), radius, radius, paint)
        paint.apply {
            color = Color.WHITE
            textSize = iconSize * 0.55f
            textAlign = Paint.Align.CENTER
        }
        // ascent is negative and descent positive, so subtracting half their sum moves the
        // baseline down until the glyph's middle sits at the tile's centre.
        val baseline = iconSize / 2f - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(letter.toString(), iconSize / 2f, baseline, paint)
        return bitmap
    }

    fun getDefaultBitmapForString(title: String?): Bitmap = createDefaultBitmapForTitle(title)

    /**
     * String.hashCode is fixed for a given string, so a host maps to the same file name in every
     * run.
     */
    private fun faviconCacheFile(host: String) = File(application.cacheDir, "${host.hashCode()}.png")

    private fun String.host(): String? = Uri.parse(this).host?.lowercase()?.takeIf(String::isNotEmpty)

    companion object {
        private const val MEMORY_CACHE_BYTES = 1024 * 1024
    }
}
