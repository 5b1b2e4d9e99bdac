/*
 * Holds direct references to the views of the update_screen layout, so callers need not look them
 * up by id again. Both inflate overloads create the layout and pass its root to bind. bind looks
 * up each required child by id and builds the binding. If a child is missing, it throws a
 * NullPointerException naming the first id it could not find. The root must be a ConstraintLayout,
 * because bind casts it and stores it as both the root and rootUpdateScreen.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

/** A view binding for the update_screen layout. */
public final class UpdateScreenBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as rootUpdateScreen, since bind passes the one
     * root view to both fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView2;

    @NonNull
    public final TextView buttonUpdateMarket;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final AppCompatImageView imageViewBackground;

    @NonNull
    public final TextView infoText;

    /**
     * Not found by id like the other views: bind sets it to the root view itself after a cast.
     */
    @NonNull
    public final ConstraintLayout rootUpdateScreen;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvExplanation;

    private UpdateScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageView appCompatImageView2, @NonNull TextView buttonUpdateMarket,
            @NonNull ImageView imageView, @NonNull AppCompatImageView imageViewBackground,
            @NonNull TextView infoText, @NonNull ConstraintLayout rootUpdateScreen,
            @NonNull TextView subTitle, @NonNull TextView title, @NonNull TextView tvExplanation) {
        this.rootView = rootView;
        this.appCompatImageView2 = appCompatImageView2;
        this.buttonUpdateMarket = buttonUpdateMarket;
        this.imageView = imageView;
        this.imageViewBackground = imageViewBackground;
        this.infoText = infoText;
        this.rootUpdateScreen = rootUpdateScreen;
        this.subTitle = subTitle;
        this.title = title;
        this.tvExplanation = tvExplanation;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UpdateScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the returned view is detached and the caller must add
        // it to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UpdateScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so the parent only supplies layout params and
        // the returned root is the layout's own root. Attaching is done separately below. If
        // attachToParent is true while parent is null, addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.update_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UpdateScreenBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the error below can name the missing view.
        int id;
        // Any break leaves this labeled block and falls through to the error path below it. The
        // only way to return a binding is for every lookup inside the block to succeed.
        missingId: {
            id = R.id.appCompatImageView2;
            AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView2 == null) {
                break missingId;
            }

            id = R.id.buttonUpdateMarket;
            TextView buttonUpdateMarket = ViewBindings.findChildViewById(rootView, id);
            if (buttonUpdateMarket == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.imageViewBackground;
            AppCompatImageView imageViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (imageViewBackground == null) {
                break missingId;
            }

            id = R.id.info_text;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }

            // Throws ClassCastException if the root of the inflated or supplied view is not a
            // ConstraintLayout.
            ConstraintLayout rootUpdateScreen = (ConstraintLayout) rootView;

            id = R.id.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.tv_explanation;
            TextView tvExplanation = ViewBindings.findChildViewById(rootView, id);
            if (tvExplanation == null) {
                break missingId;
            }

            return new UpdateScreenBinding((ConstraintLayout) rootView, appCompatImageView2,
                    buttonUpdateMarket, imageView, imageViewBackground, infoText, rootUpdateScreen,
                    subTitle, title, tvExplanation);
        }
        // id still holds the id of the lookup that failed. getResourceName turns it into a
        // readable "package:type/entry" name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
