/*
 * Gives typed access to the tab_list_item_horizontal layout. It uses the same shape as
 * TabListItemBinding: a LinearLayout root that is also the item background, plus a delete frame, a
 * delete image, a favicon and a title TextView. The inflate overloads inflate the layout and
 * forward the root to bind. bind resolves every child before calling the private constructor, so
 * an instance never holds a null view.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class TabListItemHorizontalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout deleteAction;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final ImageView faviconTab;

  /**
   * This is not a child: bind casts the root and stores it here, so it is the same object as
   * rootView.
   */
  @NonNull
  public final LinearLayout tabItemBackground;

  @NonNull
  public final TextView textTab;

  /**
   * Private, so an instance can come only from bind, after every required view has been found.
   */
  private TabListItemHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout deleteAction, @NonNull ImageView deleteButton,
      @NonNull ImageView faviconTab, @NonNull LinearLayout tabItemBackground,
      @NonNull TextView textTab) {
    this.rootView = rootView;
    this.deleteAction = deleteAction;
    this.deleteButton = deleteButton;
    this.faviconTab = faviconTab;
    this.tabItemBackground = tabItemBackground;
    this.textTab = textTab;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated with attach set to false and attached afterward, so bind receives the
   * layout root and never the parent. attachToParent true with a null parent makes addView throw
   * NullPointerException.
   */
  @NonNull
  public static TabListItemHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tab_list_item_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up deleteAction, deleteButton and faviconTab, then casts the root, then finds textTab. A
   * wrong root type throws ClassCastException before textTab is checked. When several children are
   * missing, the earliest in this order is reported: with faviconTab and textTab absent, the
   * message names faviconTab.
   */
  @NonNull
  public static TabListItemHorizontalBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.deleteAction;
      FrameLayout deleteAction = ViewBindings.findChildViewById(rootView, id);
      if (deleteAction == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.faviconTab;
      ImageView faviconTab = ViewBindings.findChildViewById(rootView, id);
      if (faviconTab == null) {
        break missingId;
      }

      LinearLayout tabItemBackground = (LinearLayout) rootView;

      id = R.id.textTab;
      TextView textTab = ViewBindings.findChildViewById(rootView, id);
      if (textTab == null) {
        break missingId;
      }

      return new TabListItemHorizontalBinding((LinearLayout) rootView, deleteAction, deleteButton,
          faviconTab, tabItemBackground, textTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
