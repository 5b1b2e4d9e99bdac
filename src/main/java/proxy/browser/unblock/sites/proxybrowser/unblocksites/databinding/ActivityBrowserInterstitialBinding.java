/*
 * Holds the root ConstraintLayout of the activity_browser_interstitial layout and no child
 * references, so getRoot() is its only accessor.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ActivityBrowserInterstitialBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityBrowserInterstitialBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityBrowserInterstitialBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBrowserInterstitialBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_browser_interstitial, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws; the inflated root is
    // bound in either case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBrowserInterstitialBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout root to be a ConstraintLayout; anything else throws
    // ClassCastException here.
    return new ActivityBrowserInterstitialBinding((ConstraintLayout) rootView);
  }
}
