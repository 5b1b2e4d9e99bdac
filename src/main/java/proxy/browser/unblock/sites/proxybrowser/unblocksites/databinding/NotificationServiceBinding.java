/*
 * Holds typed references to the children of the notification_service layout so callers can reach
 * its image views, text views and row containers without looking up ids again. Both inflate
 * methods inflate the layout and end in bind; callers can also pass an already inflated root
 * straight to bind. bind resolves every child by id and builds an instance only if all fourteen
 * are found, so every public field is non-null once an object exists. Otherwise it throws with the
 * resource name of the first id it could not find.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class NotificationServiceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot, which narrows the
   * return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final ImageView ivProxy;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSettings;

  @NonNull
  public final ImageView ivTrends;

  @NonNull
  public final LinearLayout llNotification;

  @NonNull
  public final RelativeLayout rlClean;

  @NonNull
  public final RelativeLayout rlProxy;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final RelativeLayout rlTrends;

  @NonNull
  public final TextView tvClean;

  @NonNull
  public final TextView tvProxy;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvTrends;

  /**
   * Private, so bind is the only way to create an instance; every argument has already been
   * checked for null there.
   */
  private NotificationServiceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClean,
      @NonNull ImageView ivProxy, @NonNull ImageView ivSearch, @NonNull ImageView ivSettings,
      @NonNull ImageView ivTrends, @NonNull LinearLayout llNotification,
      @NonNull RelativeLayout rlClean, @NonNull RelativeLayout rlProxy,
      @NonNull RelativeLayout rlSearch, @NonNull RelativeLayout rlTrends,
      @NonNull TextView tvClean, @NonNull TextView tvProxy, @NonNull TextView tvSearch,
      @NonNull TextView tvTrends) {
    this.rootView = rootView;
    this.ivClean = ivClean;
    this.ivProxy = ivProxy;
    this.ivSearch = ivSearch;
    this.ivSettings = ivSettings;
    this.ivTrends = ivTrends;
    this.llNotification = llNotification;
    this.rlClean = rlClean;
    this.rlProxy = rlProxy;
    this.rlSearch = rlSearch;
    this.rlTrends = rlTrends;
    this.tvClean = tvClean;
    this.tvProxy = tvProxy;
    this.tvSearch = tvSearch;
    this.tvTrends = tvTrends;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root takes no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Passing parent still lets it build layout params
    // for the root, and attaching, when asked for, is done by hand on the next line. With
    // attachToParent true, parent must be non-null, or the addView call throws.
    View root = inflater.inflate(R.layout.notification_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path runs through bind, so a layout that lacks any required id fails here with
    // the exception at the end of bind.
    return bind(root);
  }

  @NonNull
  public static NotificationServiceBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      // Lookups run in field order, which decides what gets reported: if both iv_clean and
      // tv_trends are absent, the block is left at iv_clean and that name is the one in the
      // message.
      id = R.id.iv_clean;
      ImageView ivClean = ViewBindings.findChildViewById(rootView, id);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.iv_proxy;
      ImageView ivProxy = ViewBindings.findChildViewById(rootView, id);
      if (ivProxy == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.iv_settings;
      ImageView ivSettings = ViewBindings.findChildViewById(rootView, id);
      if (ivSettings == null) {
        break missingId;
      }

      id = R.id.iv_trends;
      ImageView ivTrends = ViewBindings.findChildViewById(rootView, id);
      if (ivTrends == null) {
        break missingId;
      }

      id = R.id.ll_notification;
      LinearLayout llNotification = ViewBindings.findChildViewById(rootView, id);
      if (llNotification == null) {
        break missingId;
      }

      id = R.id.rl_clean;
      RelativeLayout rlClean = ViewBindings.findChildViewById(rootView, id);
      if (rlClean == null) {
        break missingId;
      }

      id = R.id.rl_proxy;
      RelativeLayout rlProxy = ViewBindings.findChildViewById(rootView, id);
      if (rlProxy == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.rl_trends;
      RelativeLayout rlTrends = ViewBindings.findChildViewById(rootView, id);
      if (rlTrends == null) {
        break missingId;
      }

      id = R.id.tv_clean;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      id = R.id.tv_proxy;
      TextView tvProxy = ViewBindings.findChildViewById(rootView, id);
      if (tvProxy == null) {
        break missingId;
      }

      id = R.id.tv_search;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tv_trends;
      TextView tvTrends = ViewBindings.findChildViewById(rootView, id);
      if (tvTrends == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups returned a view. The cast requires the root itself
      // to be a RelativeLayout; any other root type throws ClassCastException here instead of the
      // missing-view error.
      return new NotificationServiceBinding((RelativeLayout) rootView, ivClean, ivProxy, ivSearch,
          ivSettings, ivTrends, llNotification, rlClean, rlProxy, rlSearch, rlTrends, tvClean,
          tvProxy, tvSearch, tvTrends);
    }
    // id still holds the last id tried, the one whose lookup returned null. getResourceName turns
    // it into a readable name of the form package:id/entry, so a missing settings image gives a
    // name ending in id/iv_settings.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: a layout that does not match this class ends in this
    // NullPointerException carrying the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
