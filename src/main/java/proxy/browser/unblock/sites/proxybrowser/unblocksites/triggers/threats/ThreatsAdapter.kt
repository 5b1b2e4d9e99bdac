/*
 * Shows ThreatData entries in a RecyclerView and binds each row's title, description and icon from
 * the entry's resource ids. Callers replace the list with setList or change it with addItem,
 * removeItem and clear, and each of these notifies the view. Rows have no click handling.
 */
package proxy.browser.unblock.sites.proxybrowser.unblocksites.triggers.threats

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList
import proxy.browser.unblock.sites.proxybrowser.unblocksites.R

class ThreatsAdapter(val context: Context) : RecyclerView.Adapter<ThreatsAdapter.AppViewHolder>() {
    private var threatList: MutableList<ThreatData> = ArrayList()

    fun isEmpty() = threatList.isEmpty()

    fun size() = threatList.size

    /**
     * Returns the backing list itself, not a copy.
     */
    fun list() = threatList

    fun addItem(threatData: ThreatData) {
        threatList.add(threatData)
        notifyItemInserted(threatList.size - 1)
    }

    /**
     * Elements are copied into the adapter's own list, so later changes to the argument list do
     * not show here; clear() has already notified once before the copy.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setList(threatList: MutableList<ThreatData>) {
        clear()
        this.threatList.addAll(threatList)
        notifyDataSetChanged()
    }

    fun removeItem(position: Int) {
        threatList.removeAt(position)
        notifyDataSetChanged()
    }

    fun clear() {
        threatList.clear()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_permission_group, parent, false)
        return AppViewHolder(view)
    }

    override fun getItemCount() = threatList.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val data = threatList[position]

        // setText with an Int looks the id up as a string resource, so idName must be a string
        // resource id.
        holder.tvTitle?.setText(data.idName)
        holder.tvDescription?.setText(data.idDescription)
        holder.ivPicture?.setImageResource(data.idPicture)
    }

    class AppViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        var root: View? = null
        var ivPicture: ImageView? = null
        var tvTitle: TextView? = null
        var tvDescription: TextView? = null

        /**
         * Views missing from item_permission_group stay null and are skipped when binding.
         */
        init {
            root = itemView.findViewById(R.id.root)
            ivPicture = itemView.findViewById(R.id.iv_thumbnail)
            tvTitle = itemView.findViewById(R.id.tv_title)
            tvDescription = itemView.findViewById(R.id.tv_description)
        }
    }

    companion object {
        private const val TAG = "ThreatsAdapter"
    }
}
