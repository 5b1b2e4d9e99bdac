/*
 * Gives typed access to the search layout, a LinearLayout root containing one required SearchView.
 * The inflate overloads create the layout and pass its root to bind, which builds the instance.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.SearchView;

public final class SearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView search;

  /**
   * bind fills this field with the root itself, so it and rootView refer to the same LinearLayout.
   */
  @NonNull
  public final LinearLayout searchContainer;

  private SearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView search,
      @NonNull LinearLayout searchContainer) {
    this.rootView = rootView;
    this.search = search;
    this.searchContainer = searchContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one child to find, bind raises the error inline and needs no labeled block. The
   * lookup's generic result is stored as a SearchView, so a view of another type at this id throws
   * ClassCastException here rather than the missing-view error.
   */
  @NonNull
  public static SearchBinding bind(@NonNull View rootView) {
    SearchView search = ViewBindings.findChildViewById(rootView, R.id.search);
    if (search == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.search);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    LinearLayout searchContainer = (LinearLayout) rootView;

    return new SearchBinding((LinearLayout) rootView, search, searchContainer);
  }
}
