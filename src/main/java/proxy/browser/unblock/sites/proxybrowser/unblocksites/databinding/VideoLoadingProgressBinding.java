/*
 * Binds the video_loading_progress layout, exposing its LinearLayout root and a ProgressBar found
 * by the framework id android.R.id.progress. The inflate overloads inflate the layout and hand its
 * root to bind. bind either returns the binding or throws a NullPointerException naming the
 * missing id. The root view is exposed twice, as getRoot() and as progressIndicator.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

/** A view binding for the video_loading_progress layout. */
public final class VideoLoadingProgressBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout progressIndicator;

    private VideoLoadingProgressBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progress, @NonNull LinearLayout progressIndicator) {
        this.rootView = rootView;
        this.progress = progress;
        this.progressIndicator = progressIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and false, the view comes back unattached; the caller places it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and then adds to parent only when asked, so the result is always the
        // layout root. A true flag with a null parent fails at addView with a
        // NullPointerException.
        View root = inflater.inflate(R.layout.video_loading_progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoLoadingProgressBinding bind(@NonNull View rootView) {
        int id;
        // A break out of this labeled block means the lookup failed and skips the return. The
        // error path after the block then reports the id.
        missingId: {
            // Uses the platform's android.R.id.progress rather than an app id, so the layout's
            // ProgressBar must carry that framework id.
            id = android.R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The same root object becomes both progressIndicator and rootView; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            LinearLayout progressIndicator = (LinearLayout) rootView;

            return new VideoLoadingProgressBinding((LinearLayout) rootView, progress,
                    progressIndicator);
        }
        // Converts the failed numeric id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
