/*
 * Gives typed access to the fragment_clear_screen views: inflate builds the tree, attaches it when
 * asked and hands the root to bind, which looks up the three children by id before calling the
 * private constructor. Callers then use the public final fields and getRoot(), so the binding
 * keeps the whole tree reachable for as long as it is held.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

/**
 * Binding for fragment_clear_screen. Its three child views are required.
 */
public final class FragmentClearScreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBackClearScreen;

  @NonNull
  public final LottieAnimationView lottieAnimationClearScreen;

  @NonNull
  public final TextView tvClearScreenTitle;

  /**
   * Private, so every binding comes through bind and holds three non-null child views.
   */
  private FragmentClearScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBackClearScreen,
      @NonNull LottieAnimationView lottieAnimationClearScreen,
      @NonNull TextView tvClearScreenTitle) {
    this.rootView = rootView;
    this.ivBackClearScreen = ivBackClearScreen;
    this.lottieAnimationClearScreen = lottieAnimationClearScreen;
    this.tvClearScreenTitle = tvClearScreenTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClearScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes yield no layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClearScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent's layout params; attaching follows separately.
    View root = inflater.inflate(R.layout.fragment_clear_screen, parent, false);
    // Attaching needs a non-null parent; the single-argument inflate never asks for it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When included, rootView is the include's view, whose id is the include's id rather than the
   * layout's own. Only the children are looked up.
   */
  @NonNull
  public static FragmentClearScreenBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A labeled block: any failed lookup breaks out with id still set, so one error path serves
    // all three views.
    missingId: {
      // Looked up in this order, so if both the animation and the title are missing, the message
      // names the animation's id.
      id = R.id.iv_back_clear_screen;
      AppCompatImageView ivBackClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (ivBackClearScreen == null) {
        break missingId;
      }

      id = R.id.lottie_animation_clear_screen;
      LottieAnimationView lottieAnimationClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimationClearScreen == null) {
        break missingId;
      }

      id = R.id.tv_clear_screen_title;
      TextView tvClearScreenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvClearScreenTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails here with ClassCastException.
      return new FragmentClearScreenBinding((ConstraintLayout) rootView, ivBackClearScreen,
          lottieAnimationClearScreen, tvClearScreenTitle);
    }
    // Reached only via break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the package:type/entry form, so the message ends with something like
    // id/tv_clear_screen_title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
