/*
 * Wraps an inflated battery_menu_view layout and exposes its nine child views as typed final
 * fields, so callers skip repeated lookups. Both inflate overloads inflate the layout detached,
 * optionally add it to the given parent, and then hand the root to bind. bind resolves each child
 * by id in a fixed order and stops at the first id it cannot find, throwing a NullPointerException
 * that names that id. A binding is therefore only built when every view exists, and the root must
 * be a ConstraintLayout because bind casts it without a check.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class BatteryMenuViewBinding implements ViewBinding {
  /**
   * Layout root returned by getRoot; it is kept private, so callers reach it only through that
   * method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivIconBattery;

  @NonNull
  public final ProgressBar pbApplications;

  @NonNull
  public final RecyclerView rvApplications;

  @NonNull
  public final TextView tvBottomDescription;

  @NonNull
  public final TextView tvButtonOptimize;

  @NonNull
  public final TextView tvPercentageSubtitle;

  @NonNull
  public final TextView tvPercentageTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, after all nine child lookups have returned non-null
   * views.
   */
  private BatteryMenuViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull AppCompatImageView ivIconBattery,
      @NonNull ProgressBar pbApplications, @NonNull RecyclerView rvApplications,
      @NonNull TextView tvBottomDescription, @NonNull TextView tvButtonOptimize,
      @NonNull TextView tvPercentageSubtitle, @NonNull TextView tvPercentageTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivIconBattery = ivIconBattery;
    this.pbApplications = pbApplications;
    this.rvApplications = rvApplications;
    this.tvBottomDescription = tvBottomDescription;
    this.tvButtonOptimize = tvButtonOptimize;
    this.tvPercentageSubtitle = tvPercentageSubtitle;
    this.tvPercentageTitle = tvPercentageTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BatteryMenuViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BatteryMenuViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view manually below. Passing the
    // parent still lets the inflater build the root's layout params for that parent's type.
    View root = inflater.inflate(R.layout.battery_menu_view, parent, false);
    // parent is marked nullable but is dereferenced here, so a call with attachToParent true needs
    // a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BatteryMenuViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // Every break jumps past the block to the exception, with id still holding the failed lookup.
    // For example, if tv_title is absent, the first eight lookups succeed and the message names
    // tv_title.
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_icon_battery;
      AppCompatImageView ivIconBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBattery == null) {
        break missingId;
      }

      id = R.id.pb_applications;
      ProgressBar pbApplications = ViewBindings.findChildViewById(rootView, id);
      if (pbApplications == null) {
        break missingId;
      }

      id = R.id.rv_applications;
      RecyclerView rvApplications = ViewBindings.findChildViewById(rootView, id);
      if (rvApplications == null) {
        break missingId;
      }

      id = R.id.tv_bottom_description;
      TextView tvBottomDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDescription == null) {
        break missingId;
      }

      id = R.id.tv_button_optimize;
      TextView tvButtonOptimize = ViewBindings.findChildViewById(rootView, id);
      if (tvButtonOptimize == null) {
        break missingId;
      }

      id = R.id.tv_percentage_subtitle;
      TextView tvPercentageSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentageSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_percentage_title;
      TextView tvPercentageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentageTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast assumes the layout's root element
      // is a ConstraintLayout.
      return new BatteryMenuViewBinding((ConstraintLayout) rootView, ivBack, ivIconBattery,
          pbApplications, rvApplications, tvBottomDescription, tvButtonOptimize,
          tvPercentageSubtitle, tvPercentageTitle, tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
