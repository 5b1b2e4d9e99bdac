/*
 * Gives typed access to the tab_strip layout: a LinearLayout root with an ImageView new-tab button
 * and a RecyclerView tab list. The inflate overloads feed the inflated root to bind, which
 * resolves both children before it calls the private constructor.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class TabStripBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by new_tab_button, the same id that TabDrawerBinding binds as a FrameLayout. Here the
   * result is stored as an ImageView, so a view of another type at this id fails with
   * ClassCastException in bind.
   */
  @NonNull
  public final ImageView newTabButton;

  @NonNull
  public final RecyclerView tabsList;

  private TabStripBinding(@NonNull LinearLayout rootView, @NonNull ImageView newTabButton,
      @NonNull RecyclerView tabsList) {
    this.rootView = rootView;
    this.newTabButton = newTabButton;
    this.tabsList = tabsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabStripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false and adds the root by hand, which keeps the bound view the
   * layout root. A true attachToParent with a null parent throws NullPointerException.
   */
  @NonNull
  public static TabStripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_strip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks new_tab_button, then tabs_list; if both are absent, the message names new_tab_button.
   * The LinearLayout cast runs last, after both lookups succeed.
   */
  @NonNull
  public static TabStripBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.new_tab_button;
      ImageView newTabButton = ViewBindings.findChildViewById(rootView, id);
      if (newTabButton == null) {
        break missingId;
      }

      id = R.id.tabs_list;
      RecyclerView tabsList = ViewBindings.findChildViewById(rootView, id);
      if (tabsList == null) {
        break missingId;
      }

      return new TabStripBinding((LinearLayout) rootView, newTabButton, tabsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
