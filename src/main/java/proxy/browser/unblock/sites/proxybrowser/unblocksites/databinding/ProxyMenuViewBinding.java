/*
 * Binds the proxy_menu_view layout: a ConstraintLayout root with a back ImageView, a LinearLayout,
 * a ProgressBar, a RelativeLayout, a RecyclerView and two text views. Both inflate methods inflate
 * the layout and pass the root to bind, which resolves the seven children by id in field order.
 * bind returns an instance only when all seven are found, so no field is null on a returned
 * object; otherwise it throws, naming the first missing id.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ProxyMenuViewBinding implements ViewBinding {
  /**
   * Root view, exposed by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout llProgress;

  @NonNull
  public final ProgressBar pbConnection;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * This class only finds the RecyclerView and sets nothing on it; adapter and anything else it
   * needs are left to the caller.
   */
  @NonNull
  public final RecyclerView rvProxy;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvConnection;

  /**
   * Private, so bind is the only creator and every argument reaching it has passed a null check.
   */
  private ProxyMenuViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull LinearLayout llProgress, @NonNull ProgressBar pbConnection,
      @NonNull RelativeLayout rlToolbar, @NonNull RecyclerView rvProxy, @NonNull TextView title,
      @NonNull TextView tvConnection) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.llProgress = llProgress;
    this.pbConnection = pbConnection;
    this.rlToolbar = rlToolbar;
    this.rvProxy = rvProxy;
    this.title = title;
    this.tvConnection = tvConnection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProxyMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root takes no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProxyMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.proxy_menu_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Running bind here makes a layout that lacks any of the seven ids fail at inflation time.
    return bind(root);
  }

  @NonNull
  public static ProxyMenuViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      // Lookup order sets the reported id: with both backButton and tvConnection missing,
      // backButton is the one named.
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.llProgress;
      LinearLayout llProgress = ViewBindings.findChildViewById(rootView, id);
      if (llProgress == null) {
        break missingId;
      }

      id = R.id.pbConnection;
      ProgressBar pbConnection = ViewBindings.findChildViewById(rootView, id);
      if (pbConnection == null) {
        break missingId;
      }

      id = R.id.rlToolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rvProxy;
      RecyclerView rvProxy = ViewBindings.findChildViewById(rootView, id);
      if (rvProxy == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tvConnection;
      TextView tvConnection = ViewBindings.findChildViewById(rootView, id);
      if (tvConnection == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root itself to be a
      // ConstraintLayout, or a ClassCastException is thrown here.
      return new ProxyMenuViewBinding((ConstraintLayout) rootView, backButton, llProgress,
          pbConnection, rlToolbar, rvProxy, title, tvConnection);
    }
    // id still holds the failed lookup's id; a missing progress bar, for example, yields a name
    // ending in id/pbConnection.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
