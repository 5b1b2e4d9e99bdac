/*
 * Shows one page in reading mode. onCreate injects, picks the theme from the invert preference,
 * shows placeholders and starts loadPage. loadPage runs ReadingExtractor.fetch on the network
 * scheduler and writes the result into the title and body views on the main scheduler, and
 * onDestroy disposes that subscription. The theme is fixed once the activity is created, so
 * inverting saves the preference and relaunches the screen for the same URL. The text size dialog
 * changes the body in place.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R
import proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding.ReadingViewBinding
import proxy.browser.unblock.sites.proxybrowser.unblocksites.di.getInjector
import proxy.browser.unblock.sites.proxybrowser.unblocksites.preference.UserPreferences
import proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.ReadingExtractor
import proxy.browser.unblock.sites.proxybrowser.unblocksites.reading.ReadingPage

/**
 * Reading mode: the title and paragraphs of the page whose URL the intent carries, fetched on the
 * network scheduler. Its menu changes the text size and inverts the colours.
 */
class ReadingActivity : AppCompatActivity() {

    @Inject
    lateinit var mUserPreferences: UserPreferences

    @Inject
    lateinit var mNetworkScheduler: Scheduler

    @Inject
    lateinit var mMainScheduler: Scheduler

    private lateinit var binding: ReadingViewBinding
    private var mInvert = false
    private var mUrl: String? = null
    private var mTextSize = 0
    private var mPageLoaderSubscription: Disposable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come first, because the next line reads the injected preferences.
        getInjector(this).inject(this)
        // Inverted reading is white text on black
        mInvert = mUserPreferences.invertColors
        // The theme has to be set before super.onCreate and setContentView, or the views are built
        // with the old one.
        setTheme(if (mInvert) R.style.Theme_SettingsTheme_Black else R.style.Theme_SettingsTheme)
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out_scale)
        binding = ReadingViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        mTextSize = mUserPreferences.readingTextSize
        // Only the body follows the chosen size; the title keeps its size from the layout.
        binding.textViewBody.textSize = getTextSize(mTextSize)
        binding.textViewTitle.text = getString(R.string.untitled)
        binding.textViewBody.text = getString(R.string.loading)

        // loadPage fails here only when there is no URL; a failed download is handled later in its
        // own error branch.
        if (!loadPage(intent)) {
            setText(getString(R.string.untitled), getString(R.string.loading_failed))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.reading, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * False when the intent carries no URL.
     */
    private fun loadPage(intent: Intent?): Boolean {
        // A null intent, a missing extra and a blank string all count as no URL.
        val url = intent?.getStringExtra(LOAD_READING_URL)?.takeIf { it.isNotBlank() } ?: return false
        mUrl = url
        supportActionBar?.title = Uri.parse(url).host ?: getString(R.string.reading_mode)
        // fetch throws IOException for a malformed URL, a status outside 2xx or a failed read, and
        // all of these reach the error branch.
        mPageLoaderSubscription = Single.fromCallable { ReadingExtractor.fetch(url) }
            .subscribeOn(mNetworkScheduler)
            .observeOn(mMainScheduler)
            .subscribe({ page: ReadingPage ->
                if (page.body.isEmpty()) {
                    // A page that downloaded but had no readable text still shows its title, with
                    // the failure message as body.
                    setText(page.title.ifEmpty { getString(R.string.untitled) }, getString(R.string.loading_failed))
                } else {
                    setText(page.title.ifEmpty { getString(R.string.untitled) }, page.body)
                }
            }, {
                Log.d(TAG, "loading $url failed", it)
                setText(getString(R.string.untitled), getString(R.string.loading_failed))
            })
        return true
    }

    private fun setText(title: String, body: String) {
        binding.textViewTitle.visibility = View.VISIBLE
        binding.textViewBody.visibility = View.VISIBLE
        binding.textViewTitle.text = title
        binding.textViewBody.text = body
    }

    override fun onDestroy() {
        // Stops the callbacks, so no result is written into the views of a destroyed activity.
        mPageLoaderSubscription?.dispose()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.invert_item -> {
                // The screen is made again in the other colours
                mUserPreferences.invertColors = !mInvert
                // With no URL loaded there is nothing to reopen, and the screen just closes.
                mUrl?.let { launch(this, it) }
                finish()
            }
            R.id.text_size_item -> showTextSizeDialog()
            android.R.id.home -> finish()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * A seek bar from the smallest (0) to the largest (5) size; the body follows it as it moves
     * and OK keeps it.
     */
    private fun showTextSizeDialog() {
        val view = layoutInflater.inflate(R.layout.dialog_seek_bar, null)
        val bar = view.findViewById<SeekBar>(R.id.text_size_seekbar)
        // Progress 0 to 5 maps through getTextSize, the same scale the preference stores.
        bar.max = XXLARGE_INDEX
        bar.progress = mTextSize
        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.textViewBody.textSize = getTextSize(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
        // Dismiss also follows OK, and by then mTextSize holds the new value. Either way the body
        // ends at the saved size, and a cancelled preview is undone.
        AlertDialog.Builder(this)
            .setTitle(R.string.title_text_size)
            .setView(view)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                mTextSize = bar.progress
                mUserPreferences.readingTextSize = mTextSize
                binding.textViewBody.textSize = getTextSize(mTextSize)
            }
            .setOnDismissListener { binding.textViewBody.textSize = getTextSize(mTextSize) }
            .show()
    }

    override fun finish() {
        super.finish()
        // Set after super.finish so the exit animation replaces the default one; it also plays
        // when the invert item relaunches the screen.
        overridePendingTransition(R.anim.fade_in_scale, R.anim.slide_out_to_right)
    }

    companion object {
        private const val TAG = "ReadingActivity"
        const val LOAD_READING_URL = "ReadingUrl"

        private const val XXLARGE_INDEX = 5

        /**
         * Opens reading mode for [url].
         */
        @JvmStatic
        fun launch(context: Context, url: String) {
            val intent = Intent(context, ReadingActivity::class.java).putExtra(LOAD_READING_URL, url)
            // A context that is not an Activity has no task to start into, so Android requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /**
         * Sizes in sp for readingTextSize 0 (smallest) to 5 (largest); 2 is the default.
         */
        fun getTextSize(size: Int): Float = when (size) {
            // Sizes grow by 4 sp per step. 2 and any value outside 0 to 5, such as -1 or 7, fall
            // to else and get 18 sp.
            0 -> 10f
            1 -> 14f
            3 -> 22f
            4 -> 26f
            5 -> 30f
            else -> 18f
        }
    }
}
