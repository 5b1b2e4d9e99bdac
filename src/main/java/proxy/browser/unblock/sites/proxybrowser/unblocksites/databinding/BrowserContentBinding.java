/*
 * Binds browser_content, whose single exposed view is the root itself. bind does no child lookups:
 * it casts the given root to FrameLayout and stores it as both rootView and contentFrame. The
 * inflate overloads follow the same detached-inflate-then-optional-attach path as the other
 * bindings.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class BrowserContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  private BrowserContentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrowserContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrowserContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.browser_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrowserContentBinding bind(@NonNull View rootView) {
    // Checked explicitly because no id lookup runs here to expose a null root; the message names
    // the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // contentFrame is the same object as the root, so work done through either field affects one
    // view.
    FrameLayout contentFrame = (FrameLayout) rootView;

    return new BrowserContentBinding((FrameLayout) rootView, contentFrame);
  }
}
