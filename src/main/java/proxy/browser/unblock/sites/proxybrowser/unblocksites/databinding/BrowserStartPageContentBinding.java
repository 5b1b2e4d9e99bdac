/*
 * Gives typed access to the views of the browser_start_page_content layout, whose root is a
 * NestedScrollView. Both inflate overloads build the view tree and pass it to bind, and bind can
 * also wrap a tree that already exists. bind looks up each required child by ID in a fixed order.
 * If every lookup succeeds, it passes the views to the private constructor; otherwise it throws
 * and names the first ID it could not find. The fields never change after that, so an instance is
 * only a cache of lookups over the tree it was given.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity.SearchView;

/**
 * Implements ViewBinding so that generic code can call getRoot without knowing this layout. Every
 * public field is final and is set once, from a view that bind has already checked is not null.
 */
public final class BrowserStartPageContentBinding implements ViewBinding {
  /**
   * The root of the bound tree. bind stores the same object here and in rlStartPage, so the two
   * references are always identical.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final CardView cvNative;

  @NonNull
  public final FrameLayout flVideoImage;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final AppCompatImageView ivDiamond;

  @NonNull
  public final ImageView ivNativeIcon;

  @NonNull
  public final ImageView ivSearchIcon;

  /**
   * The ivStartPageSite, llStartPageSite and tvStartPageSite groups are numbered 1 to 8 in
   * parallel. The binding links them only through that shared index, so renumbering one group
   * alone changes which image, layout and text a caller treats as one site.
   */
  @NonNull
  public final AppCompatImageView ivStartPageSite1;

  @NonNull
  public final AppCompatImageView ivStartPageSite2;

  @NonNull
  public final AppCompatImageView ivStartPageSite3;

  @NonNull
  public final AppCompatImageView ivStartPageSite4;

  @NonNull
  public final AppCompatImageView ivStartPageSite5;

  @NonNull
  public final AppCompatImageView ivStartPageSite6;

  @NonNull
  public final AppCompatImageView ivStartPageSite7;

  @NonNull
  public final AppCompatImageView ivStartPageSite8;

  @NonNull
  public final LinearLayout llNativeAd;

  /**
   * The two row layouts and llStartPageSites are found by ID like every other view. The binding
   * records no parent or child relation among them or the per-site layouts, only that each exists
   * somewhere under the root.
   */
  @NonNull
  public final LinearLayout llStartPageRowSites1;

  @NonNull
  public final LinearLayout llStartPageRowSites2;

  @NonNull
  public final LinearLayout llStartPageSite1;

  @NonNull
  public final LinearLayout llStartPageSite2;

  @NonNull
  public final LinearLayout llStartPageSite3;

  @NonNull
  public final LinearLayout llStartPageSite4;

  @NonNull
  public final LinearLayout llStartPageSite5;

  @NonNull
  public final LinearLayout llStartPageSite6;

  @NonNull
  public final LinearLayout llStartPageSite7;

  @NonNull
  public final LinearLayout llStartPageSite8;

  @NonNull
  public final LinearLayout llStartPageSites;

  /**
   * MediaView and NativeAdView are Google Mobile Ads native-ad types. The binding only finds these
   * views and sets nothing on them.
   */
  @NonNull
  public final MediaView mvNativeBanner;

  @NonNull
  public final TextView nativeActionButton;

  @NonNull
  public final NativeAdView nativeAdView;

  @NonNull
  public final ProgressBar progressBarVideo;

  @NonNull
  public final RelativeLayout rlSearch;

  /**
   * Unlike the other fields, this one is never looked up by ID. bind assigns it the root itself
   * after a cast, so it always equals getRoot().
   */
  @NonNull
  public final NestedScrollView rlStartPage;

  /**
   * SearchView here is the app's own class from the browser.activity package, not the platform
   * widget. A view with this ID of any other class makes bind fail with ClassCastException.
   */
  @NonNull
  public final SearchView searchViewStartPage;

  @NonNull
  public final TextView tvNativeDescription;

  @NonNull
  public final TextView tvNativeTitle;

  @NonNull
  public final TextView tvSelectCategory;

  @NonNull
  public final TextView tvStartPageSite1;

  @NonNull
  public final TextView tvStartPageSite2;

  @NonNull
  public final TextView tvStartPageSite3;

  @NonNull
  public final TextView tvStartPageSite4;

  @NonNull
  public final TextView tvStartPageSite5;

  @NonNull
  public final TextView tvStartPageSite6;

  @NonNull
  public final TextView tvStartPageSite7;

  @NonNull
  public final TextView tvStartPageSite8;

  @NonNull
  public final AppCompatImageView videoImage;

  /**
   * Private, so bind is the only way to create an instance. It relies on bind having checked that
   * every argument is non-null and only copies the arguments into the fields.
   */
  private BrowserStartPageContentBinding(@NonNull NestedScrollView rootView,
      @NonNull CardView cvNative, @NonNull FrameLayout flVideoImage, @NonNull ImageView ivClear,
      @NonNull AppCompatImageView ivDiamond, @NonNull ImageView ivNativeIcon,
      @NonNull ImageView ivSearchIcon, @NonNull AppCompatImageView ivStartPageSite1,
      @NonNull AppCompatImageView ivStartPageSite2, @NonNull AppCompatImageView ivStartPageSite3,
      @NonNull AppCompatImageView ivStartPageSite4, @NonNull AppCompatImageView ivStartPageSite5,
      @NonNull AppCompatImageView ivStartPageSite6, @NonNull AppCompatImageView ivStartPageSite7,
      @NonNull AppCompatImageView ivStartPageSite8,
      @NonNull LinearLayout llNativeAd, @NonNull LinearLayout llStartPageRowSites1,
      @NonNull LinearLayout llStartPageRowSites2, @NonNull LinearLayout llStartPageSite1,
      @NonNull LinearLayout llStartPageSite2, @NonNull LinearLayout llStartPageSite3,
      @NonNull LinearLayout llStartPageSite4, @NonNull LinearLayout llStartPageSite5,
      @NonNull LinearLayout llStartPageSite6, @NonNull LinearLayout llStartPageSite7,
      @NonNull LinearLayout llStartPageSite8, @NonNull LinearLayout llStartPageSites,
      @NonNull MediaView mvNativeBanner, @NonNull TextView nativeActionButton,
      @NonNull NativeAdView nativeAdView, @NonNull ProgressBar progressBarVideo,
      @NonNull RelativeLayout rlSearch, @NonNull NestedScrollView rlStartPage,
      @NonNull SearchView searchViewStartPage, @NonNull TextView tvNativeDescription,
      @NonNull TextView tvNativeTitle, @NonNull TextView tvSelectCategory,
      @NonNull TextView tvStartPageSite1, @NonNull TextView tvStartPageSite2,
      @NonNull TextView tvStartPageSite3, @NonNull TextView tvStartPageSite4,
      @NonNull TextView tvStartPageSite5, @NonNull TextView tvStartPageSite6,
      @NonNull TextView tvStartPageSite7, @NonNull TextView tvStartPageSite8,
      @NonNull AppCompatImageView videoImage) {
    this.rootView = rootView;
    this.cvNative = cvNative;
    this.flVideoImage = flVideoImage;
    this.ivClear = ivClear;
    this.ivDiamond = ivDiamond;
    this.ivNativeIcon = ivNativeIcon;
    this.ivSearchIcon = ivSearchIcon;
    this.ivStartPageSite1 = ivStartPageSite1;
    this.ivStartPageSite2 = ivStartPageSite2;
    this.ivStartPageSite3 = ivStartPageSite3;
    this.ivStartPageSite4 = ivStartPageSite4;
    this.ivStartPageSite5 = ivStartPageSite5;
    this.ivStartPageSite6 = ivStartPageSite6;
    this.ivStartPageSite7 = ivStartPageSite7;
    this.ivStartPageSite8 = ivStartPageSite8;
    this.llNativeAd = llNativeAd;
    this.llStartPageRowSites1 = llStartPageRowSites1;
    this.llStartPageRowSites2 = llStartPageRowSites2;
    this.llStartPageSite1 = llStartPageSite1;
    this.llStartPageSite2 = llStartPageSite2;
    this.llStartPageSite3 = llStartPageSite3;
    this.llStartPageSite4 = llStartPageSite4;
    this.llStartPageSite5 = llStartPageSite5;
    this.llStartPageSite6 = llStartPageSite6;
    this.llStartPageSite7 = llStartPageSite7;
    this.llStartPageSite8 = llStartPageSite8;
    this.llStartPageSites = llStartPageSites;
    this.mvNativeBanner = mvNativeBanner;
    this.nativeActionButton = nativeActionButton;
    this.nativeAdView = nativeAdView;
    this.progressBarVideo = progressBarVideo;
    this.rlSearch = rlSearch;
    // Receives the same object that was stored in rootView above.
    this.rlStartPage = rlStartPage;
    this.searchViewStartPage = searchViewStartPage;
    this.tvNativeDescription = tvNativeDescription;
    this.tvNativeTitle = tvNativeTitle;
    this.tvSelectCategory = tvSelectCategory;
    this.tvStartPageSite1 = tvStartPageSite1;
    this.tvStartPageSite2 = tvStartPageSite2;
    this.tvStartPageSite3 = tvStartPageSite3;
    this.tvStartPageSite4 = tvStartPageSite4;
    this.tvStartPageSite5 = tvStartPageSite5;
    this.tvStartPageSite6 = tvStartPageSite6;
    this.tvStartPageSite7 = tvStartPageSite7;
    this.tvStartPageSite8 = tvStartPageSite8;
    this.videoImage = videoImage;
  }

  /**
   * The covariant NestedScrollView return type spares callers a cast from View when they need
   * scroll methods.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent. The root therefore gets no layout parameters
   * from a container and is returned unattached, ready for the caller to add it, for example
   * through setContentView.
   */
  @NonNull
  public static BrowserStartPageContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent is passed to the inflater only so that the layout root's attributes produce
   * matching layout parameters; attaching is done separately below. When attachToParent is true,
   * parent must be non-null, because parent.addView is then called on it.
   */
  @NonNull
  public static BrowserStartPageContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent. bind needs
    // that, because it casts whatever it receives to NestedScrollView.
    View root = inflater.inflate(R.layout.browser_start_page_content, parent, false);
    if (attachToParent) {
      // The root is added as the parent's last child before bind runs. If bind then throws, the
      // view is already in the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Does not inflate anything. It expects a tree whose root is a NestedScrollView and whose
   * descendants carry all 44 required IDs, and it returns a new instance on every call, even for
   * the same tree.
   */
  @NonNull
  public static BrowserStartPageContentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The label lets any failed lookup jump past the constructor call straight to the error code
    // below. id is assigned before each lookup, so after a break it still holds the ID that was
    // not found. That is why id is declared outside the block and why each assignment must stay
    // ahead of its lookup.
    missingId: {
      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the earliest is reported. For example, if both cv_native and video_image are
      // absent, the message names cv_native.
      id = R.id.cv_native;
      // findChildViewById searches the root's descendants and returns null when none has this ID.
      // Its result is cast to the declared type, so a view with this ID but of a different class
      // throws ClassCastException instead of producing the missing-view message.
      CardView cvNative = ViewBindings.findChildViewById(rootView, id);
      if (cvNative == null) {
        break missingId;
      }

      id = R.id.fl_video_image;
      FrameLayout flVideoImage = ViewBindings.findChildViewById(rootView, id);
      if (flVideoImage == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.iv_diamond;
      AppCompatImageView ivDiamond = ViewBindings.findChildViewById(rootView, id);
      if (ivDiamond == null) {
        break missingId;
      }

      id = R.id.iv_native_icon;
      ImageView ivNativeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNativeIcon == null) {
        break missingId;
      }

      id = R.id.iv_search_icon;
      ImageView ivSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site1;
      AppCompatImageView ivStartPageSite1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite1 == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site2;
      AppCompatImageView ivStartPageSite2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite2 == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site3;
      AppCompatImageView ivStartPageSite3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite3 == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site4;
      AppCompatImageView ivStartPageSite4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite4 == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site5;
      AppCompatImageView ivStartPageSite5 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite5 == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site6;
      AppCompatImageView ivStartPageSite6 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite6 == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site7;
      AppCompatImageView ivStartPageSite7 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite7 == null) {
        break missingId;
      }

      id = R.id.iv_start_page_site8;
      AppCompatImageView ivStartPageSite8 = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPageSite8 == null) {
        break missingId;
      }

      id = R.id.ll_native_ad;
      LinearLayout llNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (llNativeAd == null) {
        break missingId;
      }

      id = R.id.ll_start_page_row_sites1;
      LinearLayout llStartPageRowSites1 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageRowSites1 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_row_sites2;
      LinearLayout llStartPageRowSites2 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageRowSites2 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site1;
      LinearLayout llStartPageSite1 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite1 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site2;
      LinearLayout llStartPageSite2 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite2 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site3;
      LinearLayout llStartPageSite3 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite3 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site4;
      LinearLayout llStartPageSite4 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite4 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site5;
      LinearLayout llStartPageSite5 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite5 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site6;
      LinearLayout llStartPageSite6 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite6 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site7;
      LinearLayout llStartPageSite7 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite7 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_site8;
      LinearLayout llStartPageSite8 = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSite8 == null) {
        break missingId;
      }

      id = R.id.ll_start_page_sites;
      LinearLayout llStartPageSites = ViewBindings.findChildViewById(rootView, id);
      if (llStartPageSites == null) {
        break missingId;
      }

      id = R.id.mv_native_banner;
      MediaView mvNativeBanner = ViewBindings.findChildViewById(rootView, id);
      if (mvNativeBanner == null) {
        break missingId;
      }

      id = R.id.native_action_button;
      TextView nativeActionButton = ViewBindings.findChildViewById(rootView, id);
      if (nativeActionButton == null) {
        break missingId;
      }

      id = R.id.native_ad_view;
      NativeAdView nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      // The checks from here on work the same way: assign id, look it up, break on null. Inserting
      // a new view means adding all three steps, or the error message would name the wrong ID.
      id = R.id.progressBarVideo;
      ProgressBar progressBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (progressBarVideo == null) {
        break missingId;
      }

      id = R.id.rl_search;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      // No lookup is made here. The root is the start-page view itself, and findChildViewById
      // searches only beneath the root, so the root's own ID would not be found that way. The cast
      // throws ClassCastException if the root is not a NestedScrollView, and id is left untouched.
      NestedScrollView rlStartPage = (NestedScrollView) rootView;

      id = R.id.search_view_start_page;
      SearchView searchViewStartPage = ViewBindings.findChildViewById(rootView, id);
      if (searchViewStartPage == null) {
        break missingId;
      }

      id = R.id.tv_native_description;
      TextView tvNativeDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeDescription == null) {
        break missingId;
      }

      id = R.id.tv_native_title;
      TextView tvNativeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNativeTitle == null) {
        break missingId;
      }

      id = R.id.tv_select_category;
      TextView tvSelectCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCategory == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site1;
      TextView tvStartPageSite1 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite1 == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site2;
      TextView tvStartPageSite2 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite2 == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site3;
      TextView tvStartPageSite3 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite3 == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site4;
      TextView tvStartPageSite4 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite4 == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site5;
      TextView tvStartPageSite5 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite5 == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site6;
      TextView tvStartPageSite6 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite6 == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site7;
      TextView tvStartPageSite7 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite7 == null) {
        break missingId;
      }

      id = R.id.tv_start_page_site8;
      TextView tvStartPageSite8 = ViewBindings.findChildViewById(rootView, id);
      if (tvStartPageSite8 == null) {
        break missingId;
      }

      id = R.id.video_image;
      AppCompatImageView videoImage = ViewBindings.findChildViewById(rootView, id);
      if (videoImage == null) {
        break missingId;
      }

      // Reached only when all 44 lookups returned non-null. The root is cast again here, giving
      // the same object that rlStartPage already holds.
      return new BrowserStartPageContentBinding((NestedScrollView) rootView, cvNative, flVideoImage,
          ivClear, ivDiamond, ivNativeIcon, ivSearchIcon, ivStartPageSite1,
          ivStartPageSite2, ivStartPageSite3, ivStartPageSite4, ivStartPageSite5, ivStartPageSite6,
          ivStartPageSite7, ivStartPageSite8, llNativeAd, llStartPageRowSites1,
          llStartPageRowSites2, llStartPageSite1, llStartPageSite2, llStartPageSite3,
          llStartPageSite4, llStartPageSite5, llStartPageSite6, llStartPageSite7, llStartPageSite8,
          llStartPageSites, mvNativeBanner, nativeActionButton, nativeAdView, progressBarVideo,
          rlSearch, rlStartPage, searchViewStartPage, tvNativeDescription, tvNativeTitle,
          tvSelectCategory, tvStartPageSite1, tvStartPageSite2, tvStartPageSite3, tvStartPageSite4,
          tvStartPageSite5, tvStartPageSite6, tvStartPageSite7, tvStartPageSite8, videoImage);
    }
    // Reached only through a break, with id holding the missing view's ID. getResourceName turns
    // it into the full package:type/entry name; for example, a missing cv_native yields a name
    // ending in "id/cv_native".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned. The caller sees one exception at bind time rather than a
    // null field later, and the message carries the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
