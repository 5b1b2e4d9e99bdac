/*
 * Holds typed references to the 24 views of the threats_detail_view layout under its FrameLayout
 * root. These are empty-list and search panels, a trust menu card, image views, two Lottie
 * animations, a RecyclerView, several TextViews and a Google Mobile Ads native ad block. Instances
 * come only from inflate or bind, because the constructor is private. bind looks up each id in a
 * fixed order and either returns a holder with every field set or throws, so a constructed
 * instance never has a null field. All fields are final, so one instance stays tied to one
 * inflated view tree.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ThreatsDetailViewBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clEmptyList;

  @NonNull
  public final ConstraintLayout clSearch;

  @NonNull
  public final CardView cvTrustMenu;

  @NonNull
  public final AppCompatImageView ivAppIcon;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivBackResult;

  @NonNull
  public final AppCompatImageView ivResultOk;

  /**
   * The native ad container. nativeAdView and the other native views below are resolved by their
   * own ids, not through this field, so each must exist in the tree for bind to succeed.
   */
  @NonNull
  public final LinearLayout llNativeAd;

  @NonNull
  public final LottieAnimationView lottieClean;

  @NonNull
  public final LottieAnimationView lottieProgress;

  @NonNull
  public final TextView nativeActionButton;

  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * MediaView from the Google Mobile Ads SDK. This binding only finds it; populating it with ad
   * content is left to callers.
   */
  @NonNull
  public final MediaView nativeBanner;

  @NonNull
  public final TextView nativeDescription;

  @NonNull
  public final ImageView nativeIcon;

  @NonNull
  public final TextView nativeTitle;

  /**
   * No adapter or layout manager is set here, so callers must configure the list before it shows
   * anything.
   */
  @NonNull
  public final RecyclerView rvPermissionGroup;

  @NonNull
  public final TextView tvBoost;

  @NonNull
  public final TextView tvBoostResult;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvResultNoThreats;

  @NonNull
  public final TextView tvResultSuccess;

  @NonNull
  public final TextView tvTrustApp;

  @NonNull
  public final TextView tvUninstall;

  /**
   * Called only from bind, after every lookup has returned a non-null view. It stores the
   * references as given and does no checks of its own.
   */
  private ThreatsDetailViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clEmptyList, @NonNull ConstraintLayout clSearch,
      @NonNull CardView cvTrustMenu, @NonNull AppCompatImageView ivAppIcon,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivBackResult,
      @NonNull AppCompatImageView ivResultOk, @NonNull LinearLayout llNativeAd,
      @NonNull LottieAnimationView lottieClean, @NonNull LottieAnimationView lottieProgress,
      @NonNull TextView nativeActionButton, @NonNull NativeAdView nativeAdView,
      @NonNull MediaView nativeBanner, @NonNull TextView nativeDescription,
      @NonNull ImageView nativeIcon, @NonNull TextView nativeTitle,
      @NonNull RecyclerView rvPermissionGroup, @NonNull TextView tvBoost,
      @NonNull TextView tvBoostResult, @NonNull TextView tvProgress,
      @NonNull TextView tvResultNoThreats, @NonNull TextView tvResultSuccess,
      @NonNull TextView tvTrustApp, @NonNull TextView tvUninstall) {
    this.rootView = rootView;
    this.clEmptyList = clEmptyList;
    this.clSearch = clSearch;
    this.cvTrustMenu = cvTrustMenu;
    this.ivAppIcon = ivAppIcon;
    this.ivBack = ivBack;
    this.ivBackResult = ivBackResult;
    this.ivResultOk = ivResultOk;
    this.llNativeAd = llNativeAd;
    this.lottieClean = lottieClean;
    this.lottieProgress = lottieProgress;
    this.nativeActionButton = nativeActionButton;
    this.nativeAdView = nativeAdView;
    this.nativeBanner = nativeBanner;
    this.nativeDescription = nativeDescription;
    this.nativeIcon = nativeIcon;
    this.nativeTitle = nativeTitle;
    this.rvPermissionGroup = rvPermissionGroup;
    this.tvBoost = tvBoost;
    this.tvBoostResult = tvBoostResult;
    this.tvProgress = tvProgress;
    this.tvResultNoThreats = tvResultNoThreats;
    this.tvResultSuccess = tvResultSuccess;
    this.tvTrustApp = tvTrustApp;
    this.tvUninstall = tvUninstall;
  }

  /**
   * This root is what a caller adds to a parent or sets as content when inflate ran without
   * attaching.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters derived from
   * a parent.
   */
  @NonNull
  public static ThreatsDetailViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreatsDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than parent. This
    // matters because bind casts that root to FrameLayout.
    View root = inflater.inflate(R.layout.threats_detail_view, parent, false);
    if (attachToParent) {
      // This is the only attachment step, so a null parent with attachToParent true throws
      // NullPointerException here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreatsDetailViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in field order, and the first one that fails ends the block. For example, if
      // clEmptyList is found but clSearch is not, id still holds R.id.clSearch when control leaves
      // the block, and the exception names that entry.
      id = R.id.clEmptyList;
      // findChildViewById searches only the views below rootView, not rootView itself, and returns
      // null when nothing matches. The result is cast to the declared type on assignment, so a
      // view of another class carrying this id throws ClassCastException here instead of being
      // reported as missing.
      ConstraintLayout clEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (clEmptyList == null) {
        break missingId;
      }

      id = R.id.clSearch;
      ConstraintLayout clSearch = ViewBindings.findChildViewById(rootView, id);
      if (clSearch == null) {
        break missingId;
      }

      id = R.id.cvTrustMenu;
      CardView cvTrustMenu = ViewBindings.findChildViewById(rootView, id);
      if (cvTrustMenu == null) {
        break missingId;
      }

      id = R.id.ivAppIcon;
      AppCompatImageView ivAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAppIcon == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBackResult;
      AppCompatImageView ivBackResult = ViewBindings.findChildViewById(rootView, id);
      if (ivBackResult == null) {
        break missingId;
      }

      id = R.id.ivResultOk;
      AppCompatImageView ivResultOk = ViewBindings.findChildViewById(rootView, id);
      if (ivResultOk == null) {
        break missingId;
      }

      id = R.id.llNativeAd;
      LinearLayout llNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (llNativeAd == null) {
        break missingId;
      }

      id = R.id.lottieClean;
      LottieAnimationView lottieClean = ViewBindings.findChildViewById(rootView, id);
      if (lottieClean == null) {
        break missingId;
      }

      id = R.id.lottieProgress;
      LottieAnimationView lottieProgress = ViewBindings.findChildViewById(rootView, id);
      if (lottieProgress == null) {
        break missingId;
      }

      id = R.id.nativeActionButton;
      TextView nativeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (nativeActionButton == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.nativeBanner;
      MediaView nativeBanner = ViewBindings.findChildViewById(rootView, id);
      if (nativeBanner == null) {
        break missingId;
      }

      id = R.id.nativeDescription;
      TextView nativeDescription = ViewBindings.findChildViewById(rootView, id);
      if (nativeDescription == null) {
        break missingId;
      }

      id = R.id.nativeIcon;
      ImageView nativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nativeIcon == null) {
        break missingId;
      }

      id = R.id.nativeTitle;
      TextView nativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (nativeTitle == null) {
        break missingId;
      }

      id = R.id.rvPermissionGroup;
      RecyclerView rvPermissionGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvPermissionGroup == null) {
        break missingId;
      }

      id = R.id.tvBoost;
      TextView tvBoost = ViewBindings.findChildViewById(rootView, id);
      if (tvBoost == null) {
        break missingId;
      }

      id = R.id.tvBoostResult;
      TextView tvBoostResult = ViewBindings.findChildViewById(rootView, id);
      if (tvBoostResult == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvResultNoThreats;
      TextView tvResultNoThreats = ViewBindings.findChildViewById(rootView, id);
      if (tvResultNoThreats == null) {
        break missingId;
      }

      id = R.id.tvResultSuccess;
      TextView tvResultSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvResultSuccess == null) {
        break missingId;
      }

      id = R.id.tvTrustApp;
      TextView tvTrustApp = ViewBindings.findChildViewById(rootView, id);
      if (tvTrustApp == null) {
        break missingId;
      }

      id = R.id.tvUninstall;
      TextView tvUninstall = ViewBindings.findChildViewById(rootView, id);
      if (tvUninstall == null) {
        break missingId;
      }

      // Reached only when all 24 lookups have succeeded. The cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ThreatsDetailViewBinding((FrameLayout) rootView, clEmptyList, clSearch, cvTrustMenu,
          ivAppIcon, ivBack, ivBackResult, ivResultOk, llNativeAd, lottieClean, lottieProgress,
          nativeActionButton, nativeAdView, nativeBanner, nativeDescription, nativeIcon, nativeTitle,
          rvPermissionGroup, tvBoost, tvBoostResult, tvProgress, tvResultNoThreats, tvResultSuccess,
          tvTrustApp, tvUninstall);
    }
    // id holds the first id that was not found. getResourceName turns it into its
    // package:type/entry form for the message, and it throws Resources.NotFoundException if the id
    // has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
