/*
 * Binds the two_line_autocomplete layout: a LinearLayout root with two ImageViews and two
 * TextViews. Each inflate call creates a fresh view tree and a fresh holder. bind resolves the
 * four children by id in field order, so a holder either has all four set or is never created.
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

public final class TwoLineAutocompleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAddSuggestion;

  @NonNull
  public final ImageView suggestionIcon;

  /**
   * title and url use the plain ids R.id.title and R.id.url. findChildViewById returns the first
   * descendant that matches in child order, so another view carrying one of these ids earlier in
   * the tree would be picked instead.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView url;

  private TwoLineAutocompleteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAddSuggestion, @NonNull ImageView suggestionIcon, @NonNull TextView title,
      @NonNull TextView url) {
    this.rootView = rootView;
    this.ivAddSuggestion = ivAddSuggestion;
    this.suggestionIcon = suggestionIcon;
    this.title = title;
    this.url = url;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineAutocompleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLineAutocompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false yields the LinearLayout root that bind casts. A null
    // parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.two_line_autocomplete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineAutocompleteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups stop at the first failure. For example, if iv_add_suggestion and suggestionIcon
      // resolve but title does not, id stays at R.id.title and that name goes into the exception.
      id = R.id.iv_add_suggestion;
      ImageView ivAddSuggestion = ViewBindings.findChildViewById(rootView, id);
      if (ivAddSuggestion == null) {
        break missingId;
      }

      id = R.id.suggestionIcon;
      ImageView suggestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (suggestionIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.url;
      TextView url = ViewBindings.findChildViewById(rootView, id);
      if (url == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. A root of a type other than LinearLayout
      // throws ClassCastException here.
      return new TwoLineAutocompleteBinding((LinearLayout) rootView, ivAddSuggestion, suggestionIcon,
          title, url);
    }
    // getResourceName turns the failing id into its readable name, and throws
    // Resources.NotFoundException if the id has none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
