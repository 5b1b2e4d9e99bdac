/*
 * Wraps the activity_threat_details layout, whose root is a FrameLayout that doubles as the
 * exposed menuFrame. inflate builds the tree and bind checks and casts it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ActivityThreatDetailsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout menuFrame;

  private ActivityThreatDetailsBinding(FrameLayout rootView,
      FrameLayout menuFrame) {
    this.rootView = rootView;
    this.menuFrame = menuFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityThreatDetailsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityThreatDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the returned binding on the layout root even
    // when a parent is given.
    View root = inflater.inflate(R.layout.activity_threat_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityThreatDetailsBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is needed because the root view is the menu frame; both fields point at one
    // object, so changes through either apply to the same view.
    FrameLayout menuFrame = (FrameLayout) rootView;

    return new ActivityThreatDetailsBinding((FrameLayout) rootView, menuFrame);
  }
}
