/*
 * Binds one bookmark_list_item row, exposing its icon ImageView and its TextView as fields.
 * inflate builds the layout detached, optionally adds it to the parent, and passes it to bind.
 * bind looks up both views by id and throws a NullPointerException naming the first missing id.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class BookmarkListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView faviconBookmark;

  @NonNull
  public final TextView textBookmark;

  /**
   * Private, so only bind can create it, after both children were found.
   */
  private BookmarkListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView faviconBookmark, @NonNull TextView textBookmark) {
    this.rootView = rootView;
    this.faviconBookmark = faviconBookmark;
    this.textBookmark = textBookmark;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookmarkListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row is neither attached nor given parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookmarkListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bookmark_list_item, parent, false);
    // The parent must be non-null when attaching, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkListItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break skips to the exception with id set to the missing view. If textBookmark is absent,
    // the favicon lookup succeeds and the message names textBookmark.
    missingId: {
      id = R.id.faviconBookmark;
      ImageView faviconBookmark = ViewBindings.findChildViewById(rootView, id);
      if (faviconBookmark == null) {
        break missingId;
      }

      id = R.id.textBookmark;
      TextView textBookmark = ViewBindings.findChildViewById(rootView, id);
      if (textBookmark == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so the layout's root must have that
      // type.
      return new BookmarkListItemBinding((LinearLayout) rootView, faviconBookmark, textBookmark);
    }
    // Resolves the missing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
