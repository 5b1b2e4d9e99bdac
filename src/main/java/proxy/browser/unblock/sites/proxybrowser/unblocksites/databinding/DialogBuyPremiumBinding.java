/*
 * Gives typed access to the views of the dialog_buy_premium layout, whose root is a
 * ConstraintLayout: the text views btnBuy, btnWatch and labelOr, and the FrameLayout fl1. Both
 * inflate overloads end in bind. bind fetches the four children by ID in a fixed order, then
 * either returns a holder of final references or throws and names the first ID it could not find.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class DialogBuyPremiumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final TextView btnWatch;

  @NonNull
  public final FrameLayout fl1;

  @NonNull
  public final TextView labelOr;

  /**
   * Private, so only bind creates instances, and only after every argument has been checked as
   * non-null.
   */
  private DialogBuyPremiumBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuy,
      @NonNull TextView btnWatch, @NonNull FrameLayout fl1, @NonNull TextView labelOr) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.btnWatch = btnWatch;
    this.fl1 = fl1;
    this.labelOr = labelOr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBuyPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBuyPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the ConstraintLayout root that bind casts. When
    // attachToParent is true, the root is added below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_buy_premium, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBuyPremiumBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before each lookup, so a break leaves it holding the absent ID. If btn_watch
    // and labelOr are both missing, only btn_watch is reported, because it is checked first.
    missingId: {
      id = R.id.btn_buy;
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = R.id.btn_watch;
      TextView btnWatch = ViewBindings.findChildViewById(rootView, id);
      if (btnWatch == null) {
        break missingId;
      }

      id = R.id.fl1;
      FrameLayout fl1 = ViewBindings.findChildViewById(rootView, id);
      if (fl1 == null) {
        break missingId;
      }

      id = R.id.labelOr;
      TextView labelOr = ViewBindings.findChildViewById(rootView, id);
      if (labelOr == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogBuyPremiumBinding((ConstraintLayout) rootView, btnBuy, btnWatch, fl1,
          labelOr);
    }
    // Turns the recorded ID into its full resource name for the message, for example one ending in
    // "id/fl1" when that frame is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
