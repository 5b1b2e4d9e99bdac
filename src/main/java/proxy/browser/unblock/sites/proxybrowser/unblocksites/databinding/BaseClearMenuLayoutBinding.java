/*
 * Binds the base_clear_menu_layout, whose ScrollView root holds a ConstraintLayout and an included
 * clear-screen layout. bind exposes the root twice, as rootView and baseClearMenuRoot, looks up
 * cl_root and the include by id, and wraps the include in a FragmentClearScreenBinding. A missing
 * id leads to a NullPointerException naming it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class BaseClearMenuLayoutBinding implements ViewBinding {
  private final ScrollView rootView;

  public final ScrollView baseClearMenuRoot;

  public final ConstraintLayout clRoot;

  /**
   * Nested binding whose own views are reached through this field rather than through
   * findViewById.
   */
  public final FragmentClearScreenBinding layoutFragmentClearScreen;

  private BaseClearMenuLayoutBinding(ScrollView rootView,
      ScrollView baseClearMenuRoot, ConstraintLayout clRoot,
      FragmentClearScreenBinding layoutFragmentClearScreen) {
    this.rootView = rootView;
    this.baseClearMenuRoot = baseClearMenuRoot;
    this.clRoot = clRoot;
    this.layoutFragmentClearScreen = layoutFragmentClearScreen;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static BaseClearMenuLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BaseClearMenuLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.base_clear_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BaseClearMenuLayoutBinding bind(View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    missingId: {
      // This cast happens before any lookup, so a root of the wrong type fails with
      // ClassCastException before either id is checked.
      ScrollView baseClearMenuRoot = (ScrollView) rootView;

      id = R.id.cl_root;
      ConstraintLayout clRoot = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.layout_fragment_clear_screen;
      // Kept as a plain View and passed to FragmentClearScreenBinding.bind, which receives the
      // include's root.
      View layoutFragmentClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (layoutFragmentClearScreen == null) {
        break missingId;
      }
      FragmentClearScreenBinding binding_layoutFragmentClearScreen = FragmentClearScreenBinding.bind(layoutFragmentClearScreen);

      return new BaseClearMenuLayoutBinding((ScrollView) rootView, baseClearMenuRoot, clRoot,
          binding_layoutFragmentClearScreen);
    }
    // Example: with cl_root present but the include absent, id equals
    // R.id.layout_fragment_clear_screen when the break happens, so that name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
