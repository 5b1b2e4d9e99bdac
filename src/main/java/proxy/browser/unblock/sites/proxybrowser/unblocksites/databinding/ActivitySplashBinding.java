/*
 * Binds the activity_splash layout: bind looks up six required children of a RelativeLayout root
 * by id, turns the included update screen into its own UpdateScreenBinding, and stores them all in
 * public final fields. The lookups run in a fixed order inside a labelled block, and the first one
 * that returns null jumps out to an error naming that id. inflate only creates the view tree and
 * delegates to bind.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ActivitySplashBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView imageView;

  /**
   * Nested binding for the included layout, built from the include's root view rather than kept as
   * a raw View.
   */
  public final UpdateScreenBinding includedUpdateLayout;

  public final LinearProgressIndicator linearProgressIndicator;

  public final LottieAnimationView lottieSplashAnim;

  public final TextView tvTitle;

  public final TextView tvWait;

  private ActivitySplashBinding(RelativeLayout rootView, ImageView imageView,
      UpdateScreenBinding includedUpdateLayout,
      LinearProgressIndicator linearProgressIndicator,
      LottieAnimationView lottieSplashAnim, TextView tvTitle,
      TextView tvWait) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.includedUpdateLayout = includedUpdateLayout;
    this.linearProgressIndicator = linearProgressIndicator;
    this.lottieSplashAnim = lottieSplashAnim;
    this.tvTitle = tvTitle;
    this.tvWait = tvWait;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySplashBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivitySplashBinding bind(View rootView) {
    // id holds the last looked-up view id so the error can name the missing view
    int id;
    // Leaving the block is possible only through a break; the normal path returns from inside it.
    missingId: {
      id = R.id.imageView;
      // findChildViewById searches the descendants of rootView, so a view may sit at any depth,
      // not only as a direct child.
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.included_update_layout;
      View includedUpdateLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedUpdateLayout == null) {
        break missingId;
      }
      // Any failure inside UpdateScreenBinding.bind surfaces before the progress indicator and the
      // later ids are checked.
      UpdateScreenBinding binding_includedUpdateLayout = UpdateScreenBinding.bind(includedUpdateLayout);

      id = R.id.linear_progress_indicator;
      LinearProgressIndicator linearProgressIndicator = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, id);
      if (linearProgressIndicator == null) {
        break missingId;
      }

      id = R.id.lottie_splash_anim;
      LottieAnimationView lottieSplashAnim = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (lottieSplashAnim == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wait;
      TextView tvWait = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvWait == null) {
        break missingId;
      }

      return new ActivitySplashBinding((RelativeLayout) rootView, imageView,
          binding_includedUpdateLayout, linearProgressIndicator, lottieSplashAnim, tvTitle, tvWait);
    }
    // Example: if tv_title is absent, the first four lookups succeed, id is R.id.tv_title at the
    // break, and the message names that resource; tv_wait is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
