/*
 * Gives typed access to the tab_drawer layout: a LinearLayout root with eleven required children,
 * namely FrameLayout action areas, ImageView icons and a RecyclerView for the tab list. Both
 * inflate overloads inflate the layout and pass the root to bind, the only caller of the private
 * constructor. TabStripBinding also binds the ids new_tab_button and tabs_list, but there
 * new_tab_button is expected as an ImageView instead of a FrameLayout.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class TabDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout actionBack;

  @NonNull
  public final FrameLayout actionForward;

  @NonNull
  public final FrameLayout actionHome;

  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconForward;

  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ImageView iconPlus;

  @NonNull
  public final FrameLayout newTabButton;

  /**
   * Separate from iconPlus: it is found by the plusIcon id, while iconPlus comes from icon_plus.
   */
  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final FrameLayout tabHeaderButton;

  /**
   * bind stores this RecyclerView exactly as it is found in the layout and does not configure it.
   */
  @NonNull
  public final RecyclerView tabsList;

  private TabDrawerBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout actionBack,
      @NonNull FrameLayout actionForward, @NonNull FrameLayout actionHome,
      @NonNull ImageView iconBack, @NonNull ImageView iconForward, @NonNull ImageView iconHome,
      @NonNull ImageView iconPlus, @NonNull FrameLayout newTabButton, @NonNull ImageView plusIcon,
      @NonNull FrameLayout tabHeaderButton, @NonNull RecyclerView tabsList) {
    this.rootView = rootView;
    this.actionBack = actionBack;
    this.actionForward = actionForward;
    this.actionHome = actionHome;
    this.iconBack = iconBack;
    this.iconForward = iconForward;
    this.iconHome = iconHome;
    this.iconPlus = iconPlus;
    this.newTabButton = newTabButton;
    this.plusIcon = plusIcon;
    this.tabHeaderButton = tabHeaderButton;
    this.tabsList = tabsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and the caller must place getRoot() itself.
   */
  @NonNull
  public static TabDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches by hand after inflating with attach set to false, so bind works on the layout root.
   * attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static TabDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Makes eleven lookups in a fixed order, and the first failure ends the block: if icon_home and
   * tabs_list are both missing, only icon_home is named. Each result is stored under its declared
   * type, so a view of the wrong type at an id throws ClassCastException at that line. The
   * LinearLayout cast happens only after all lookups pass.
   */
  @NonNull
  public static TabDrawerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.action_back;
      FrameLayout actionBack = ViewBindings.findChildViewById(rootView, id);
      if (actionBack == null) {
        break missingId;
      }

      id = R.id.action_forward;
      FrameLayout actionForward = ViewBindings.findChildViewById(rootView, id);
      if (actionForward == null) {
        break missingId;
      }

      id = R.id.action_home;
      FrameLayout actionHome = ViewBindings.findChildViewById(rootView, id);
      if (actionHome == null) {
        break missingId;
      }

      id = R.id.icon_back;
      ImageView iconBack = ViewBindings.findChildViewById(rootView, id);
      if (iconBack == null) {
        break missingId;
      }

      id = R.id.icon_forward;
      ImageView iconForward = ViewBindings.findChildViewById(rootView, id);
      if (iconForward == null) {
        break missingId;
      }

      id = R.id.icon_home;
      ImageView iconHome = ViewBindings.findChildViewById(rootView, id);
      if (iconHome == null) {
        break missingId;
      }

      id = R.id.icon_plus;
      ImageView iconPlus = ViewBindings.findChildViewById(rootView, id);
      if (iconPlus == null) {
        break missingId;
      }

      id = R.id.new_tab_button;
      FrameLayout newTabButton = ViewBindings.findChildViewById(rootView, id);
      if (newTabButton == null) {
        break missingId;
      }

      id = R.id.plusIcon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.tab_header_button;
      FrameLayout tabHeaderButton = ViewBindings.findChildViewById(rootView, id);
      if (tabHeaderButton == null) {
        break missingId;
      }

      id = R.id.tabs_list;
      RecyclerView tabsList = ViewBindings.findChildViewById(rootView, id);
      if (tabsList == null) {
        break missingId;
      }

      return new TabDrawerBinding((LinearLayout) rootView, actionBack, actionForward, actionHome,
          iconBack, iconForward, iconHome, iconPlus, newTabButton, plusIcon, tabHeaderButton,
          tabsList);
    }
    // id still holds the last id tried, which is the missing one; it is turned into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
