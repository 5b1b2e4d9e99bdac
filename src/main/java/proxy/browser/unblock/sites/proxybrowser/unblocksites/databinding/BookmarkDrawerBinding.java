/*
 * Wraps an inflated bookmark_drawer layout and exposes ten of its child views as typed final
 * fields. Four FrameLayout fields each have a matching ImageView field, and bind looks up each of
 * the two from its own id. The inflate overloads inflate detached, optionally attach to the
 * parent, then delegate to bind. bind checks ids in declaration order and throws a
 * NullPointerException naming the first one it cannot find. The root must be a LinearLayout, since
 * bind casts it directly.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class BookmarkDrawerBinding implements ViewBinding {
  /**
   * Layout root handed out by getRoot; the bookmarkTitleLayout field is a different LinearLayout
   * found by id inside it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each container and its image are found separately, so a layout change that drops either one
   * makes bind fail.
   */
  @NonNull
  public final FrameLayout actionAddBookmark;

  @NonNull
  public final ImageView actionAddBookmarkImage;

  @NonNull
  public final FrameLayout actionReading;

  @NonNull
  public final ImageView actionReadingImage;

  @NonNull
  public final FrameLayout actionToggleDesktop;

  @NonNull
  public final ImageView actionToggleDesktopImage;

  @NonNull
  public final FrameLayout bookmarkBackButton;

  @NonNull
  public final ImageView bookmarkBackButtonImage;

  @NonNull
  public final RecyclerView bookmarkListView;

  @NonNull
  public final LinearLayout bookmarkTitleLayout;

  /**
   * Private, so a binding exists only after bind has found all ten child views.
   */
  private BookmarkDrawerBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout actionAddBookmark, @NonNull ImageView actionAddBookmarkImage,
      @NonNull FrameLayout actionReading, @NonNull ImageView actionReadingImage,
      @NonNull FrameLayout actionToggleDesktop, @NonNull ImageView actionToggleDesktopImage,
      @NonNull FrameLayout bookmarkBackButton, @NonNull ImageView bookmarkBackButtonImage,
      @NonNull RecyclerView bookmarkListView, @NonNull LinearLayout bookmarkTitleLayout) {
    this.rootView = rootView;
    this.actionAddBookmark = actionAddBookmark;
    this.actionAddBookmarkImage = actionAddBookmarkImage;
    this.actionReading = actionReading;
    this.actionReadingImage = actionReadingImage;
    this.actionToggleDesktop = actionToggleDesktop;
    this.actionToggleDesktopImage = actionToggleDesktopImage;
    this.bookmarkBackButton = bookmarkBackButton;
    this.bookmarkBackButtonImage = bookmarkBackButtonImage;
    this.bookmarkListView = bookmarkListView;
    this.bookmarkTitleLayout = bookmarkTitleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkDrawerBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is not attached and gets no parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkDrawerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params fit its type; attaching is done explicitly
    // afterwards.
    View root = inflater.inflate(R.layout.bookmark_drawer, parent, false);
    // A true flag with a null parent would fail on addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkDrawerBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks to the code after this block, and id still holds the id that failed.
    // For example, if bookmark_list_view is missing, nine lookups pass and that name appears in
    // the message.
    missingId: {
      id = R.id.action_add_bookmark;
      FrameLayout actionAddBookmark = ViewBindings.findChildViewById(rootView, id);
      if (actionAddBookmark == null) {
        break missingId;
      }

      id = R.id.action_add_bookmark_image;
      ImageView actionAddBookmarkImage = ViewBindings.findChildViewById(rootView, id);
      if (actionAddBookmarkImage == null) {
        break missingId;
      }

      id = R.id.action_reading;
      FrameLayout actionReading = ViewBindings.findChildViewById(rootView, id);
      if (actionReading == null) {
        break missingId;
      }

      id = R.id.action_reading_image;
      ImageView actionReadingImage = ViewBindings.findChildViewById(rootView, id);
      if (actionReadingImage == null) {
        break missingId;
      }

      id = R.id.action_toggle_desktop;
      FrameLayout actionToggleDesktop = ViewBindings.findChildViewById(rootView, id);
      if (actionToggleDesktop == null) {
        break missingId;
      }

      id = R.id.action_toggle_desktop_image;
      ImageView actionToggleDesktopImage = ViewBindings.findChildViewById(rootView, id);
      if (actionToggleDesktopImage == null) {
        break missingId;
      }

      id = R.id.bookmark_back_button;
      FrameLayout bookmarkBackButton = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBackButton == null) {
        break missingId;
      }

      id = R.id.bookmark_back_button_image;
      ImageView bookmarkBackButtonImage = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkBackButtonImage == null) {
        break missingId;
      }

      id = R.id.bookmark_list_view;
      RecyclerView bookmarkListView = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkListView == null) {
        break missingId;
      }

      id = R.id.bookmark_title_layout;
      LinearLayout bookmarkTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookmarkTitleLayout == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new BookmarkDrawerBinding((LinearLayout) rootView, actionAddBookmark,
          actionAddBookmarkImage, actionReading, actionReadingImage, actionToggleDesktop,
          actionToggleDesktopImage, bookmarkBackButton, bookmarkBackButtonImage, bookmarkListView,
          bookmarkTitleLayout);
    }
    // Converts the failed numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
