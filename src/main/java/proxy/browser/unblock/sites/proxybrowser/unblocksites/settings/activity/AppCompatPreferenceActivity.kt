/*
 * Adds AppCompat support to the framework PreferenceActivity by routing content, toolbar, menu
 * inflation and lifecycle calls through an AppCompatDelegate. The delegate is created and hooked
 * up in onCreate before the superclass runs, and the other members forward to it, so none of them
 * may be called before onCreate. It also plays a slide-in animation on opening and a slide-out
 * when finishing.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.settings.activity

import android.content.res.Configuration
import android.os.Bundle
import android.preference.PreferenceActivity
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

abstract class AppCompatPreferenceActivity : PreferenceActivity() {
    /**
     * lateinit: reading it before onCreate throws UninitializedPropertyAccessException.
     */
    private lateinit var delegate: AppCompatDelegate

    @Deprecated(message = "Deprecated in Java")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The null callback means action-mode start and finish events are reported to no one.
        delegate = AppCompatDelegate.create(this, null)
        overridePendingTransition(R.anim.slide_in_from_right, R.anim.fade_out_scale)
        // Must run before super.onCreate inflates anything, so the delegate can substitute
        // AppCompat widgets during inflation.
        delegate.installViewFactory()
        delegate.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate.onPostCreate(savedInstanceState)
    }

    fun setSupportActionBar(toolbar: Toolbar?) {
        delegate.setSupportActionBar(toolbar)
    }

    fun getSupportActionBar(): ActionBar? {
        return delegate.supportActionBar
    }

    override fun getMenuInflater(): MenuInflater {
        return delegate.menuInflater
    }

    /**
     * Content goes through the delegate so it sits inside AppCompat's decor, where
     * setSupportActionBar can attach a Toolbar.
     */
    public override fun setContentView(layoutResID: Int) {
        delegate.setContentView(layoutResID)
    }

    public override fun setContentView(view: View) {
        delegate.setContentView(view)
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate.setContentView(view, params)
    }

    override fun addContentView(view: View, params: ViewGroup.LayoutParams) {
        delegate.addContentView(view, params)
    }

    override fun onPostResume() {
        super.onPostResume()
        delegate.onPostResume()
    }

    override fun onTitleChanged(title: CharSequence, color: Int) {
        super.onTitleChanged(title, color)
        // Keeps the delegate's action bar title in step with the activity title.
        delegate.setTitle(title)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        delegate.onConfigurationChanged(newConfig)
    }

    override fun onPause() {
        super.onPause()
        // The exit animation applies only when the activity is finishing, not when another screen
        // merely covers it.
        if (isFinishing)
            overridePendingTransition(R.anim.fade_in_scale, R.anim.slide_out_to_right)

    }

    @Deprecated(message = "Deprecated in Java")
    override fun onStop() {
        super.onStop()
        delegate.onStop()
    }

    @Deprecated(message = "Deprecated in Java")
    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    override fun invalidateOptionsMenu() {
        delegate.invalidateOptionsMenu()
    }

}
