/*
 * Wraps the activity_battery_saver layout in a typed holder: inflate builds the view tree and
 * passes it to bind, which checks for null and casts the root to FrameLayout.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ActivityBatterySaverBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout menuFrame;

  private ActivityBatterySaverBinding(FrameLayout rootView,
      FrameLayout menuFrame) {
    this.rootView = rootView;
    this.menuFrame = menuFrame;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityBatterySaverBinding inflate(LayoutInflater inflater) {
    // With a null parent, the layout root's XML layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivityBatterySaverBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_battery_saver, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBatterySaverBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the menu frame, so menuFrame and getRoot() return the same object.
    FrameLayout menuFrame = (FrameLayout) rootView;

    return new ActivityBatterySaverBinding((FrameLayout) rootView, menuFrame);
  }
}
