/*
 * Shows a list of AppData rows in a RecyclerView, each with the app's label, package name, icon
 * and high-risk permission text. Callers change the list through addItem, removeItem and clear,
 * and each of these notifies the view. Taps on a row's trust, remove and settings views are passed
 * to the OnClickListener supplied at construction.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

class AppsAdapter(val listener: OnClickListener) : RecyclerView.Adapter<AppsAdapter.AppViewHolder>() {
    private var listApp: MutableList<AppData> = ArrayList()

    fun isEmpty() = listApp.isEmpty()

    fun size() = listApp.size

    /**
     * Returns the backing list itself, not a copy.
     */
    fun list() = listApp

    fun addItem(appData: AppData) {
        listApp.add(appData)
        // The new item sits at the last index, e.g. index 3 after adding to a list of three items.
        notifyItemInserted(listApp.size - 1)
    }

    fun removeItem(position: Int) {
        listApp.removeAt(position)
        // Every row is rebound here, so the positions that click listeners captured in
        // onBindViewHolder match the shortened list again.
        notifyDataSetChanged()
    }

    fun clear() {
        listApp.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)
        return AppViewHolder(view)
    }

    override fun getItemCount(): Int = listApp.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val data = listApp[position]

        holder.tvName?.text = data.label
        holder.tvAppId?.text = data.packageName
        // The permissions string is shown as given, after a heading and a blank line.
        holder.tvMessage?.text = "High risk permissions: \n\n" + data.permissions
        holder.ivPicture?.setImageDrawable(data.packageLogo)

        // The listener gets the position from bind time; it is not read again when the click
        // happens.
        holder.tvTrust?.setOnClickListener {
            listener.onTrustClick(data, position)
        }
        holder.tvRemove?.setOnClickListener {
            listener.onRemoveClick(data, position)

        }
        holder.ivSettings?.setOnClickListener {
            listener.onSettingsClick(data)
        }
    }

    class AppViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var root: View? = null
        var ivPicture: ImageView? = null
        var tvName: TextView? = null
        var tvAppId: TextView? = null
        var tvMessage: TextView? = null
        var tvRemove: TextView? = null
        var tvTrust: TextView? = null
        var ivSettings: ImageView? = null

        /**
         * Views missing from item_app stay null, and the safe calls in onBindViewHolder skip them.
         */
        init {
            root = itemView.findViewById(R.id.root)
            ivPicture = itemView.findViewById(R.id.iv_thumbnail)
            tvName = itemView.findViewById(R.id.tv_name)
            tvAppId = itemView.findViewById(R.id.tv_app_id)
            tvMessage = itemView.findViewById(R.id.tv_message)
            tvRemove = itemView.findViewById(R.id.tv_remove_app)
            tvTrust = itemView.findViewById(R.id.tv_trust_app)
            ivSettings = itemView.findViewById(R.id.iv_settings)
        }
    }

    interface OnClickListener {
        fun onRemoveClick(appData: AppData, position: Int)

        fun onTrustClick(appData: AppData, position: Int)

        fun onSettingsClick(appData: AppData)
    }

    companion object {
        private const val TAG = "AppsAdapter"
    }

}
