/*
 * Gives typed access to the text views, image views, layouts and the one LottieAnimationView of
 * the paywall_content layout. Instances come only from bind, which each inflate method calls after
 * inflating, and which callers can also use directly on an existing root. bind checks twenty of
 * the twenty-one child references by id, in field order, and throws for the first one that is
 * missing. The remaining reference, rootPaywallContent, is not looked up; it is the root itself
 * cast to ConstraintLayout, so on any returned instance it is the same object getRoot returns and
 * every field is non-null.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class PaywallContentBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout; rootPaywallContent holds a
   * reference to this same view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView adsLottieAnimation;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  /**
   * Typed as a ConstraintLayout container, unlike the other fields whose names start with button,
   * which are TextViews.
   */
  @NonNull
  public final ConstraintLayout buttonOfferFist;

  @NonNull
  public final TextView buttonOfferFistPrice;

  @NonNull
  public final TextView buttonOfferFistSavePrice;

  @NonNull
  public final TextView buttonOfferFistText;

  @NonNull
  public final TextView buttonOfferSave;

  @NonNull
  public final TextView buttonOfferSecond;

  @NonNull
  public final TextView buttonTry;

  @NonNull
  public final AppCompatImageView crossClosePaywall;

  @NonNull
  public final TextView description;

  @NonNull
  public final AppCompatImageView featuresLottieAnimation;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The only reference typed as LottieAnimationView, so it is the only one on which the Lottie
   * animation API can be called without a cast.
   */
  @NonNull
  public final LottieAnimationView lottieAnimationClearScreen;

  @NonNull
  public final AppCompatImageView proxyLottieAnimation;

  /**
   * Not a separate child: bind fills this with the root itself, so it needs no null check and
   * always refers to the same view as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootPaywallContent;

  @NonNull
  public final TextView tvFreeDays;

  @NonNull
  public final TextView tvGiftForYou;

  @NonNull
  public final TextView tvTermsConditions;

  /**
   * Private, and called only from bind, which passes the root twice: once as rootView and once as
   * rootPaywallContent.
   */
  private PaywallContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView adsLottieAnimation,
      @NonNull AppCompatImageView appCompatImageView,
      @NonNull AppCompatImageView appCompatImageView2,
      @NonNull AppCompatImageView appCompatImageView3,
      @NonNull ConstraintLayout buttonOfferFist, @NonNull TextView buttonOfferFistPrice,
      @NonNull TextView buttonOfferFistSavePrice, @NonNull TextView buttonOfferFistText,
      @NonNull TextView buttonOfferSave, @NonNull TextView buttonOfferSecond,
      @NonNull TextView buttonTry, @NonNull AppCompatImageView crossClosePaywall,
      @NonNull TextView description, @NonNull AppCompatImageView featuresLottieAnimation,
      @NonNull LinearLayout linearLayout,
      @NonNull LottieAnimationView lottieAnimationClearScreen,
      @NonNull AppCompatImageView proxyLottieAnimation,
      @NonNull ConstraintLayout rootPaywallContent, @NonNull TextView tvFreeDays,
      @NonNull TextView tvGiftForYou, @NonNull TextView tvTermsConditions) {
    this.rootView = rootView;
    this.adsLottieAnimation = adsLottieAnimation;
    this.appCompatImageView = appCompatImageView;
    this.appCompatImageView2 = appCompatImageView2;
    this.appCompatImageView3 = appCompatImageView3;
    this.buttonOfferFist = buttonOfferFist;
    this.buttonOfferFistPrice = buttonOfferFistPrice;
    this.buttonOfferFistSavePrice = buttonOfferFistSavePrice;
    this.buttonOfferFistText = buttonOfferFistText;
    this.buttonOfferSave = buttonOfferSave;
    this.buttonOfferSecond = buttonOfferSecond;
    this.buttonTry = buttonTry;
    this.crossClosePaywall = crossClosePaywall;
    this.description = description;
    this.featuresLottieAnimation = featuresLottieAnimation;
    this.linearLayout = linearLayout;
    this.lottieAnimationClearScreen = lottieAnimationClearScreen;
    this.proxyLottieAnimation = proxyLottieAnimation;
    this.rootPaywallContent = rootPaywallContent;
    this.tvFreeDays = tvFreeDays;
    this.tvGiftForYou = tvGiftForYou;
    this.tvTermsConditions = tvTermsConditions;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and no attachment, so the root gets no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never handed to the inflater. The root is added to parent by hand below,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.paywall_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on every inflate path, so a layout file lacking any required id fails right here
    // rather than later at first use of a field.
    return bind(root);
  }

  @NonNull
  public static PaywallContentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out and is reported by its id.
    int id;
    missingId: {
      // Each step stores its id in id before searching, so after a break the code at the end of
      // bind can name exactly the view that was missing.
      id = R.id.ads_lottie_animation;
      AppCompatImageView adsLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (adsLottieAnimation == null) {
        break missingId;
      }

      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.appCompatImageView3;
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
        break missingId;
      }

      id = R.id.buttonOfferFist;
      ConstraintLayout buttonOfferFist = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfferFist == null) {
        break missingId;
      }

      id = R.id.buttonOfferFistPrice;
      TextView buttonOfferFistPrice = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfferFistPrice == null) {
        break missingId;
      }

      id = R.id.buttonOfferFistSavePrice;
      TextView buttonOfferFistSavePrice = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfferFistSavePrice == null) {
        break missingId;
      }

      id = R.id.buttonOfferFistText;
      TextView buttonOfferFistText = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfferFistText == null) {
        break missingId;
      }

      id = R.id.buttonOfferSave;
      TextView buttonOfferSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfferSave == null) {
        break missingId;
      }

      id = R.id.buttonOfferSecond;
      TextView buttonOfferSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonOfferSecond == null) {
        break missingId;
      }

      id = R.id.buttonTry;
      TextView buttonTry = ViewBindings.findChildViewById(rootView, id);
      if (buttonTry == null) {
        break missingId;
      }

      id = R.id.crossClosePaywall;
      AppCompatImageView crossClosePaywall = ViewBindings.findChildViewById(rootView, id);
      if (crossClosePaywall == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.features_lottie_animation;
      AppCompatImageView featuresLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (featuresLottieAnimation == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.lottie_animation_clear_screen;
      LottieAnimationView lottieAnimationClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationClearScreen == null) {
        break missingId;
      }

      id = R.id.proxy_lottie_animation;
      AppCompatImageView proxyLottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (proxyLottieAnimation == null) {
        break missingId;
      }

      // The cast runs partway through the checks. If every id from ads_lottie_animation through
      // proxy_lottie_animation is present but the root is not a ConstraintLayout, a
      // ClassCastException is thrown here, before tv_free_days and the later ids are checked.
      ConstraintLayout rootPaywallContent = (ConstraintLayout) rootView;

      // The three text-view lookups after the cast follow the same rule. If several are missing,
      // the first in order wins: with tv_free_days and tv_terms_conditions both absent,
      // tv_free_days is reported.
      id = R.id.tv_free_days;
      TextView tvFreeDays = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeDays == null) {
        break missingId;
      }

      id = R.id.tv_gift_for_you;
      TextView tvGiftForYou = ViewBindings.findChildViewById(rootView, id);
      if (tvGiftForYou == null) {
        break missingId;
      }

      id = R.id.tv_terms_conditions;
      TextView tvTermsConditions = ViewBindings.findChildViewById(rootView, id);
      if (tvTermsConditions == null) {
        break missingId;
      }

      // Reached only after all twenty lookups succeed. The root is cast again for the rootView
      // argument, which cannot fail because the same cast already passed above.
      return new PaywallContentBinding((ConstraintLayout) rootView, adsLottieAnimation,
          appCompatImageView, appCompatImageView2, appCompatImageView3, buttonOfferFist,
          buttonOfferFistPrice, buttonOfferFistSavePrice, buttonOfferFistText, buttonOfferSave,
          buttonOfferSecond, buttonTry, crossClosePaywall, description, featuresLottieAnimation,
          linearLayout, lottieAnimationClearScreen, proxyLottieAnimation, rootPaywallContent,
          tvFreeDays, tvGiftForYou, tvTermsConditions);
    }
    // Worked case: with only tv_gift_for_you absent, id equals R.id.tv_gift_for_you when the block
    // is left, and the resolved name ends in id/tv_gift_for_you.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and the resource name, so a single log line says which id
    // the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
