package proxy.browser.unblock.sites.proxybrowser.unblocksites.di

import android.content.Context

import androidx.fragment.app.Fragment

import proxy.browser.unblock.sites.proxybrowser.unblocksites.BrowserApp

/**
 * The graph that [BrowserApp] built in onCreate, reached through any context of the app.
 */
fun getInjector(context: Context): AppComponent =
    (context.applicationContext as BrowserApp).applicationComponent

/**
 * The application graph for an attached fragment.
 */
fun Fragment.getInjector(): AppComponent = getInjector(requireContext())
