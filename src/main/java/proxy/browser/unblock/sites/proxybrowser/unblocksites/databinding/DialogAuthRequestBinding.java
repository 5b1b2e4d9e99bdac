/*
 * Gives typed access to the three views of the dialog_auth_request layout, whose root is a
 * LinearLayout: a realm text view and two edit texts, one for the username and one for the
 * password. inflate builds the tree and passes it to bind, which can also wrap a tree built
 * elsewhere. bind finds each child by ID, throws naming the first one that is absent, and
 * otherwise returns a holder of final references.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public final class DialogAuthRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText authRequestPasswordEdittext;

  @NonNull
  public final TextView authRequestRealmTextview;

  @NonNull
  public final EditText authRequestUsernameEdittext;

  /**
   * Private, so only bind creates instances, and only after confirming that every argument is
   * non-null.
   */
  private DialogAuthRequestBinding(@NonNull LinearLayout rootView,
      @NonNull EditText authRequestPasswordEdittext, @NonNull TextView authRequestRealmTextview,
      @NonNull EditText authRequestUsernameEdittext) {
    this.rootView = rootView;
    this.authRequestPasswordEdittext = authRequestPasswordEdittext;
    this.authRequestRealmTextview = authRequestRealmTextview;
    this.authRequestUsernameEdittext = authRequestUsernameEdittext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned unattached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the LinearLayout root that bind casts. Attaching happens
    // below and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_auth_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthRequestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it naming the missing view. Lookups stop at
    // the first null; for example, if both edit texts are absent, only the password field is
    // reported, because it is checked first.
    missingId: {
      id = R.id.auth_request_password_edittext;
      EditText authRequestPasswordEdittext = ViewBindings.findChildViewById(rootView, id);
      if (authRequestPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.auth_request_realm_textview;
      TextView authRequestRealmTextview = ViewBindings.findChildViewById(rootView, id);
      if (authRequestRealmTextview == null) {
        break missingId;
      }

      id = R.id.auth_request_username_edittext;
      EditText authRequestUsernameEdittext = ViewBindings.findChildViewById(rootView, id);
      if (authRequestUsernameEdittext == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogAuthRequestBinding((LinearLayout) rootView, authRequestPasswordEdittext,
          authRequestRealmTextview, authRequestUsernameEdittext);
    }
    // Converts the recorded ID into its full resource name, so the exception message ends with
    // entries such as "id/auth_request_realm_textview".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
