/*
 * Binds the toolbar layout, whose LinearLayout root holds a Toolbar, title and subtitle TextViews,
 * several image views, a query action group, a tabs container and an AnimatedProgressBar. inflate
 * inflates the layout and passes its root to bind. bind resolves eleven child views by id in a
 * fixed order and uses the root itself as toolbarLayout. It either returns a holder with every
 * field set or throws, naming the first id it could not find.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.anthonycr.progress.AnimatedProgressBar;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class ToolbarBinding implements ViewBinding {
  /**
   * The same object as toolbarLayout, since both come from the single rootView argument to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView copyButton;

  @NonNull
  public final AppCompatImageView editQueryButton;

  @NonNull
  public final AppCompatImageView favicon;

  @NonNull
  public final AppCompatImageView ivToolbarDiamond;

  /**
   * AnimatedProgressBar from com.anthonycr.progress. bind only locates it; progress values are set
   * by callers.
   */
  @NonNull
  public final AnimatedProgressBar progressView;

  @NonNull
  public final ConstraintLayout queryActions;

  @NonNull
  public final AppCompatImageView shareButton;

  @NonNull
  public final TextView siteSubTitle;

  @NonNull
  public final TextView siteTitle;

  @NonNull
  public final FrameLayout tabsToolbarContainer;

  /**
   * Nothing in this binding installs this Toolbar as an action bar; callers that want that must do
   * it themselves.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final LinearLayout toolbarLayout;

  private ToolbarBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView copyButton,
      @NonNull AppCompatImageView editQueryButton, @NonNull AppCompatImageView favicon,
      @NonNull AppCompatImageView ivToolbarDiamond, @NonNull AnimatedProgressBar progressView,
      @NonNull ConstraintLayout queryActions, @NonNull AppCompatImageView shareButton,
      @NonNull TextView siteSubTitle, @NonNull TextView siteTitle,
      @NonNull FrameLayout tabsToolbarContainer, @NonNull Toolbar toolbar,
      @NonNull LinearLayout toolbarLayout) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.editQueryButton = editQueryButton;
    this.favicon = favicon;
    this.ivToolbarDiamond = ivToolbarDiamond;
    this.progressView = progressView;
    this.queryActions = queryActions;
    this.shareButton = shareButton;
    this.siteSubTitle = siteSubTitle;
    this.siteTitle = siteTitle;
    this.tabsToolbarContainer = tabsToolbarContainer;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root has no layout parameters derived from a
   * parent.
   */
  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the LinearLayout root rather than parent, which bind needs for its
    // casts. Because of this, parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Ids are checked in this order, and the first one missing wins. For example, if copy_button
      // and edit_query_button exist but favicon does not, id is left at R.id.favicon and that is
      // the name reported.
      id = R.id.copy_button;
      // A view with this id but of a class other than AppCompatImageView throws ClassCastException
      // on assignment rather than being reported as missing.
      AppCompatImageView copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.edit_query_button;
      AppCompatImageView editQueryButton = ViewBindings.findChildViewById(rootView, id);
      if (editQueryButton == null) {
        break missingId;
      }

      id = R.id.favicon;
      AppCompatImageView favicon = ViewBindings.findChildViewById(rootView, id);
      if (favicon == null) {
        break missingId;
      }

      id = R.id.ivToolbarDiamond;
      AppCompatImageView ivToolbarDiamond = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarDiamond == null) {
        break missingId;
      }

      id = R.id.progress_view;
      AnimatedProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.query_actions;
      ConstraintLayout queryActions = ViewBindings.findChildViewById(rootView, id);
      if (queryActions == null) {
        break missingId;
      }

      id = R.id.share_button;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.site_sub_title;
      TextView siteSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteSubTitle == null) {
        break missingId;
      }

      id = R.id.site_title;
      TextView siteTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteTitle == null) {
        break missingId;
      }

      id = R.id.tabs_toolbar_container;
      FrameLayout tabsToolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabsToolbarContainer == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so this id must belong to a descendant of
      // the LinearLayout root.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // No lookup is made here because the root is used directly. It therefore needs no id in the
      // layout and can never be reported missing, but a root of another type fails here with
      // ClassCastException.
      LinearLayout toolbarLayout = (LinearLayout) rootView;

      return new ToolbarBinding((LinearLayout) rootView, copyButton, editQueryButton, favicon,
          ivToolbarDiamond, progressView, queryActions, shareButton, siteSubTitle, siteTitle,
          tabsToolbarContainer, toolbar, toolbarLayout);
    }
    // id holds the last id assigned above, which is the first view that was not found.
    // getResourceName gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
