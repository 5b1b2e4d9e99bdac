/*
 * Gives typed access to the settings_bottom_sheet layout: a NestedScrollView root containing one
 * LinearLayout and eight LinearLayout menu entries. The inflate overloads create the layout and
 * hand its root to bind. bind finds every entry before it calls the private constructor, so
 * callers can use any public field without a null check. getRoot returns the scroll view itself.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class SettingsBottomSheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind stores the same NestedScrollView here and in bottomSheetSettings.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * This is the root view itself, cast rather than looked up, so it is interchangeable with
   * getRoot().
   */
  @NonNull
  public final NestedScrollView bottomSheetSettings;

  @NonNull
  public final LinearLayout llBottomSettings;

  @NonNull
  public final LinearLayout menuDesktop;

  @NonNull
  public final LinearLayout menuDownload;

  @NonNull
  public final LinearLayout menuForward;

  @NonNull
  public final LinearLayout menuHistory;

  @NonNull
  public final LinearLayout menuIncognito;

  @NonNull
  public final LinearLayout menuSearch;

  @NonNull
  public final LinearLayout menuSettings;

  @NonNull
  public final LinearLayout menuShare;

  private SettingsBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull NestedScrollView bottomSheetSettings, @NonNull LinearLayout llBottomSettings,
      @NonNull LinearLayout menuDesktop, @NonNull LinearLayout menuDownload,
      @NonNull LinearLayout menuForward, @NonNull LinearLayout menuHistory,
      @NonNull LinearLayout menuIncognito, @NonNull LinearLayout menuSearch,
      @NonNull LinearLayout menuSettings, @NonNull LinearLayout menuShare) {
    this.rootView = rootView;
    this.bottomSheetSettings = bottomSheetSettings;
    this.llBottomSettings = llBottomSettings;
    this.menuDesktop = menuDesktop;
    this.menuDownload = menuDownload;
    this.menuForward = menuForward;
    this.menuHistory = menuHistory;
    this.menuIncognito = menuIncognito;
    this.menuSearch = menuSearch;
    this.menuSettings = menuSettings;
    this.menuShare = menuShare;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated detached, and its own layout attributes have no container
   * to resolve against. The caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static SettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater only for layout parameters, and the root is attached
   * afterward, so the returned view stays the layout root. A true attachToParent with a null
   * parent throws NullPointerException at addView.
   */
  @NonNull
  public static SettingsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.settings_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root cast comes first, so a root that is not a NestedScrollView throws ClassCastException
   * before any lookup. The entries are then checked in order from ll_bottom_settings through
   * menuShare, and only the first missing one is reported: with menuHistory and menuShare both
   * absent, the message names menuHistory.
   */
  @NonNull
  public static SettingsBottomSheetBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported.
    int id;
    missingId: {
      NestedScrollView bottomSheetSettings = (NestedScrollView) rootView;

      id = R.id.ll_bottom_settings;
      LinearLayout llBottomSettings = ViewBindings.findChildViewById(rootView, id);
      if (llBottomSettings == null) {
        break missingId;
      }

      id = R.id.menuDesktop;
      LinearLayout menuDesktop = ViewBindings.findChildViewById(rootView, id);
      if (menuDesktop == null) {
        break missingId;
      }

      id = R.id.menuDownload;
      LinearLayout menuDownload = ViewBindings.findChildViewById(rootView, id);
      if (menuDownload == null) {
        break missingId;
      }

      id = R.id.menuForward;
      LinearLayout menuForward = ViewBindings.findChildViewById(rootView, id);
      if (menuForward == null) {
        break missingId;
      }

      id = R.id.menuHistory;
      LinearLayout menuHistory = ViewBindings.findChildViewById(rootView, id);
      if (menuHistory == null) {
        break missingId;
      }

      id = R.id.menuIncognito;
      LinearLayout menuIncognito = ViewBindings.findChildViewById(rootView, id);
      if (menuIncognito == null) {
        break missingId;
      }

      id = R.id.menuSearch;
      LinearLayout menuSearch = ViewBindings.findChildViewById(rootView, id);
      if (menuSearch == null) {
        break missingId;
      }

      id = R.id.menuSettings;
      LinearLayout menuSettings = ViewBindings.findChildViewById(rootView, id);
      if (menuSettings == null) {
        break missingId;
      }

      id = R.id.menuShare;
      LinearLayout menuShare = ViewBindings.findChildViewById(rootView, id);
      if (menuShare == null) {
        break missingId;
      }

      return new SettingsBottomSheetBinding((NestedScrollView) rootView, bottomSheetSettings,
          llBottomSettings, menuDesktop, menuDownload, menuForward, menuHistory, menuIncognito,
          menuSearch, menuSettings, menuShare);
    }
    // Reached only through a break, when id still holds the resource that was just not found.
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
