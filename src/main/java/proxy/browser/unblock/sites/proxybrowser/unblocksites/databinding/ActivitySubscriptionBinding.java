/*
 * Binds the activity_subscription layout, a ScrollView holding a close image and four text views,
 * into final fields. inflate creates the tree and hands it to bind, which finds each child by id
 * in a fixed order. bind throws NullPointerException naming the first id that is absent, and no
 * partial binding is ever returned.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ActivitySubscriptionBinding implements ViewBinding {
  private final ScrollView rootView;

  public final ImageView ivClose;

  public final TextView tvCancelAtAnyTime;

  public final TextView tvTerms;

  public final TextView tvTermsConditions;

  public final TextView tvTry;

  /**
   * Private so that instances come only from bind, where every argument has already been checked
   * non-null.
   */
  private ActivitySubscriptionBinding(ScrollView rootView, ImageView ivClose,
      TextView tvCancelAtAnyTime, TextView tvTerms,
      TextView tvTermsConditions, TextView tvTry) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvCancelAtAnyTime = tvCancelAtAnyTime;
    this.tvTerms = tvTerms;
    this.tvTermsConditions = tvTermsConditions;
    this.tvTry = tvTry;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller must add getRoot() to a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  public static ActivitySubscriptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySubscriptionBinding bind(View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_cancel_at_any_time;
      TextView tvCancelAtAnyTime = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancelAtAnyTime == null) {
        break missingId;
      }

      id = R.id.tv_terms;
      TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTerms == null) {
        break missingId;
      }

      id = R.id.tv_terms_conditions;
      TextView tvTermsConditions = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditions == null) {
        break missingId;
      }

      id = R.id.tv_try;
      TextView tvTry = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTry == null) {
        break missingId;
      }

      // The ScrollView cast is made only after all five children are found, so a root of the wrong
      // type is reported as ClassCastException rather than as a missing id.
      return new ActivitySubscriptionBinding((ScrollView) rootView, ivClose, tvCancelAtAnyTime,
          tvTerms, tvTermsConditions, tvTry);
    }
    // getResourceName turns the numeric id into its package:type/name form; for example, a missing
    // tv_terms gives a message ending in id/tv_terms.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
