/*
 * Shows a dialog with no title that lists proxies, each row with its name and country flag, and
 * reports a tapped row to a listener. The constructor builds the dialog and finds its ListView.
 * setProxyList then wraps the given list in the inner ArrayAdapter, and a tap on a row's title
 * calls the OnProxyClick passed to setOnProxyClick. The click handler reads mOnProxyClick when the
 * tap happens, so the listener must be set before the dialog is shown.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.browser;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import proxy.browser.unblock.sites.proxybrowser.unblocksites.R;
import proxy.browser.unblock.sites.proxybrowser.unblocksites.proxy.ProxyModel;

public class SelectProxyDialog {

    private Dialog mDialog;
    private ListView mListView;
    private Context mContext;
    private List<ProxyModel> mProxyModels;
    private SelectProxyAdapter mSelectProxyAdapter;

    private OnProxyClick mOnProxyClick;


    public SelectProxyDialog(Context context) {
        this.mContext = context;
        mDialog = new Dialog(mContext);
        // Must come before setContentView, since Android requires window features to be requested
        // before content is added.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.dialog_select_proxy);
        // findViewById finds the list only because setContentView on the previous line has already
        // inflated the layout.
        mListView = mDialog.findViewById(R.id.dialog_select_proxy_list);
    }

    /**
     * Replaces any previous adapter with a new one over this list; until this is called the
     * ListView has no adapter and shows no rows.
     */
    public void setProxyList(List<ProxyModel> proxyModels) {
        this.mProxyModels = proxyModels;
        mSelectProxyAdapter = new SelectProxyAdapter(mProxyModels, mContext);
        mListView.setAdapter(mSelectProxyAdapter);
    }

    public void showDialog() {
        mDialog.show();
    }

    public void dismissDialog() {
        mDialog.dismiss();
    }

    public void setOnProxyClick(OnProxyClick onProxyClick) {
        this.mOnProxyClick = onProxyClick;
    }


    private class SelectProxyAdapter extends ArrayAdapter<ProxyModel> {

        private Context mContext;
        private List<ProxyModel> mData;

        public SelectProxyAdapter(List<ProxyModel> data, Context context) {
            super(context, R.layout.item_proxy_dialog, data);
            this.mContext = context;
            this.mData = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView offers one and inflates item_proxy_dialog
            // only when none exists.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_proxy_dialog, null);
            }
            final ProxyModel proxyModel = getItem(position);
            if (proxyModel != null) {
                TextView title = convertView.findViewById(R.id.title);
                // The listener is attached again each time a row is bound, so a recycled row
                // reports the model now at its position rather than the one it showed before.
                title.setOnClickListener(v -> {
                    mOnProxyClick.onClick(proxyModel);
                });
                title.setText(proxyModel.getName());
                ImageView premiumIcon = convertView.findViewById(R.id.premium);
                // The premium marker is hidden on every row; INVISIBLE keeps its space, so names
                // and flags stay aligned.
                premiumIcon.setVisibility(View.INVISIBLE);
                ImageView flagImage = convertView.findViewById(R.id.flag);
                flagImage.setImageResource(proxyModel.getFlagByCountryCode(mContext));
            }
            return convertView;
        }
    }

    /**
     * Callback for a row tap; it receives the ProxyModel bound to the tapped row's title.
     */
    public interface OnProxyClick {
        void onClick(ProxyModel proxyModel);
    }


}
