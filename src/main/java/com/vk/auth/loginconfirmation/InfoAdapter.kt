/*
 * Renders each LoginConfirmationInfoItem as one row showing its title and subtitle. The owner
 * edits the public items list directly and must then call a notify method itself, because the
 * adapter does not watch the list for changes.
 */
package com.vk.auth.loginconfirmation

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.R
import java.util.ArrayList

internal class InfoAdapter : RecyclerView.Adapter<InfoAdapter.InfoViewHolder>() {

    /**
     * Backing list, read by position in onBindViewHolder; its size is the row count.
     */
    val items: ArrayList<LoginConfirmationInfoItem> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InfoViewHolder {
        return InfoViewHolder(parent)
    }

    override fun onBindViewHolder(holder: InfoViewHolder, position: Int) {
        val item = items[position]
        holder.titleView.text = item.title
        holder.subtitleView.text = item.subtitle
    }

    override fun getItemCount() = items.size

    class InfoViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.vk_login_confirmation_item, parent, false)
    ) {
        val titleView: TextView = itemView.findViewById(R.id.login_confirmation_info_title)
        val subtitleView: TextView = itemView.findViewById(R.id.login_confirmation_info_subtitle)
    }
}
