/*
 * Wraps the tabs_bottom_sheet layout, whose root is a NestedScrollView holding a FrameLayout
 * child. Both inflate overloads inflate the layout and pass its root to bind. bind looks up the
 * child by id and either builds the holder or throws a NullPointerException naming the missing id.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class TabsBottomSheetBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final NestedScrollView bottomSheetTabs;

  @NonNull
  public final FrameLayout flTabsBottomSheet;

  private TabsBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bottomSheetTabs, @NonNull FrameLayout flTabsBottomSheet) {
    this.rootView = rootView;
    this.bottomSheetTabs = bottomSheetTabs;
    this.flTabsBottomSheet = flTabsBottomSheet;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets parent supply layout parameters but returns the layout's own root
    // rather than parent, which is what bind needs. Attaching is then done by hand, so parent must
    // be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tabs_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabsBottomSheetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The root itself is this field, so rootView and bottomSheetTabs refer to the same view. A
      // root of any other type fails here with ClassCastException.
      NestedScrollView bottomSheetTabs = (NestedScrollView) rootView;

      id = R.id.fl_tabs_bottom_sheet;
      FrameLayout flTabsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (flTabsBottomSheet == null) {
        break missingId;
      }

      return new TabsBottomSheetBinding((NestedScrollView) rootView, bottomSheetTabs,
          flTabsBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
