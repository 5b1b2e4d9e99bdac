/*
 * Wraps a title-less Dialog built from dialog_set_default_browser and given a transparent window
 * background. The OK button forwards to an OnClickListener set by the caller and leaves the dialog
 * open, while the cancel icon dismisses it.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;

public class SetDefaultBrowserDialog {
    private Dialog mDialog;
    private OnClickListener mOnClickListener;

    public SetDefaultBrowserDialog(Context context) {
        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_set_default_browser);
        mDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The listener is read at click time, so setOnClickListener may be called after
        // construction; with none set, the click does nothing.
        mDialog.findViewById(R.id.btnOk).setOnClickListener(view -> {
            if (mOnClickListener == null)
                return;
            mOnClickListener.onOkClick();
        });

        // Cancel only dismisses the dialog and does not notify the listener.
        mDialog.findViewById(R.id.iconCancel).setOnClickListener(view -> mDialog.dismiss());
    }

    public void showDialog() {
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public void setOnClickListener(OnClickListener onOkClickListener) {
        this.mOnClickListener = onOkClickListener;
    }

    public interface OnClickListener {
        void onOkClick();
    }

}
