/*
 * Binds the proxy_list_item layout, a RelativeLayout root with seven typed children: a flag image,
 * a LinearLayout and five text views. inflate builds the layout and hands the root to bind. bind
 * looks up each child by id in field order and either builds the instance from all seven or
 * throws, naming the first id it did not find. As a result, no field is null on a returned object.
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

public final class ProxyListItemBinding implements ViewBinding {
  /**
   * Root view, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCountryFlag;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView tvConnect;

  @NonNull
  public final TextView tvConnecting;

  @NonNull
  public final TextView tvConnectionValue;

  @NonNull
  public final TextView tvDisconnect;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, and called only from bind after every argument has been checked for null.
   */
  private ProxyListItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivCountryFlag,
      @NonNull LinearLayout linearLayout, @NonNull TextView tvConnect,
      @NonNull TextView tvConnecting, @NonNull TextView tvConnectionValue,
      @NonNull TextView tvDisconnect, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCountryFlag = ivCountryFlag;
    this.linearLayout = linearLayout;
    this.tvConnect = tvConnect;
    this.tvConnecting = tvConnecting;
    this.tvConnectionValue = tvConnectionValue;
    this.tvDisconnect = tvDisconnect;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root carries no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProxyListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The root is added by hand below, and only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.proxy_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every inflate path ends in bind, so a layout missing any of the seven ids fails here.
    return bind(root);
  }

  @NonNull
  public static ProxyListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      // Ids are tried in this order, so with both ivCountryFlag and tvTitle absent the error names
      // ivCountryFlag.
      id = R.id.ivCountryFlag;
      ImageView ivCountryFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryFlag == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.tvConnect;
      TextView tvConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvConnect == null) {
        break missingId;
      }

      id = R.id.tvConnecting;
      TextView tvConnecting = ViewBindings.findChildViewById(rootView, id);
      if (tvConnecting == null) {
        break missingId;
      }

      id = R.id.tvConnectionValue;
      TextView tvConnectionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionValue == null) {
        break missingId;
      }

      id = R.id.tvDisconnect;
      TextView tvDisconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvDisconnect == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast requires the given root itself to be
      // a RelativeLayout; any other root type throws ClassCastException here.
      return new ProxyListItemBinding((RelativeLayout) rootView, ivCountryFlag, linearLayout,
          tvConnect, tvConnecting, tvConnectionValue, tvDisconnect, tvTitle);
    }
    // id holds the id whose lookup returned null; a missing title, for example, gives a name
    // ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
