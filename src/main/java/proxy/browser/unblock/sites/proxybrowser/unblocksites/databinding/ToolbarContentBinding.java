/*
 * Binds the toolbar_content layout. Its root is a LinearLayout, and no child views are exposed, so
 * the holder carries only that root.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ToolbarContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ToolbarContentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // bind casts the layout's own root, which is what this call returns when attach is false. A
    // null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.toolbar_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarContentBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root throws a NullPointerException whose message
    // is just rootView. No child ids are looked up, so any LinearLayout passes.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with ClassCastException.
    return new ToolbarContentBinding((LinearLayout) rootView);
  }
}
