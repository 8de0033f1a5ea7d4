/*
 * Shows a row of horizontal menu actions inside one outer list item. The outer holder inflates a
 * layout that holds a nested RecyclerView, gives it a horizontal LinearLayoutManager and attaches
 * its own HorizontalActionsAdapter. The adapter creates one BaseActionAppHolder per entry in items
 * and binds the title, icon and tint. A click on a cell passes the bound action to the listener,
 * which is cast to ActionMenuPresenter, so the listener must be one or a ClassCastException is
 * thrown.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.setClickListener
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import games.my.cloud.R
import ripple.createRippleBackground

internal class HorizontalActionsViewHolder(
    listener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup,
    horizontalActionsOnboarding: HorizontalActionsOnboarding
) : RecyclerView.ViewHolder(
    inflater.inflate(
        R.layout.vk_action_menu_base_actions_item,
        parent,
        false
    )
) {
    /**
     * This adapter is attached to the nested RecyclerView in init, and the owner changes what is
     * shown through its items list.
     */
    val adapter = HorizontalActionsAdapter(listener, horizontalActionsOnboarding)

    class BaseActionAppHolder(
        val listener: ActionMenuListener,
        inflater: LayoutInflater,
        parent: ViewGroup,
        horizontalActionsOnboarding: HorizontalActionsOnboarding,
    ) :
        RecyclerView.ViewHolder(
            inflater.inflate(
                R.layout.vk_actions_menu_item,
                parent,
                false
            )
        ) {
        val description: TextViewEllipsizeEnd =
            itemView.findViewById(R.id.description)
        val icon: ImageView = itemView.findViewById(R.id.icon)

        // This is set on each bind and read when the cell is clicked, so a recycled cell reports
        // the action it currently shows. While it is null, clicks do nothing.
        var action: HorizontalAction? = null

        init {
            itemView.setClickListener {
                action?.let { (listener as ActionMenuPresenter).onHorizontalActionClick(it) }
            }

            // The ripple corner radius is 8 dp converted to pixels, for example 16 px at density
            // 2.
            itemView.background = createRippleBackground(itemView.context, Screen.density() * 8)
        }
    }

    init {
        itemView.findViewById<RecyclerView>(R.id.horizontal_actions_recycler).apply {
            val presenter = listener as ActionMenuPresenter
            presenter.menuState
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // The qualified this refers to the holder's adapter field, not to the RecyclerView's
            // own adapter property inside apply.
            adapter = this@HorizontalActionsViewHolder.adapter
            presenter.menuState
        }
    }

    class HorizontalActionsAdapter(
        val listener: ActionMenuListener,
        val onboarding: HorizontalActionsOnboarding
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The default setter does not notify the adapter, so whoever replaces this list must call
         * a notify method afterwards for the RecyclerView to redraw.
         */
        var items: List<HorizontalAction> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return BaseActionAppHolder(listener, LayoutInflater.from(parent.context), parent, onboarding)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val baseActionApp = items[position]
            // Every holder comes from onCreateViewHolder, which only creates BaseActionAppHolder,
            // so this cast holds.
            holder as BaseActionAppHolder
            holder.action = baseActionApp
            holder.description.setEllipsizedText(holder.itemView.context.getString(baseActionApp.titleRes), null, false)
            val presenter = holder.listener as ActionMenuPresenter
            holder.icon.apply {
                setImageResource(baseActionApp.iconRes)
                presenter.menuState
                presenter.menuState
                // The tint is resolved from a theme attribute, so the icon colour follows the
                // current theme rather than the drawable's own colours.
                setColorFilter(
                    resolveColorAttr(R.attr.vk_action_sheet_action_foreground, holder.itemView.context)
                )
            }
            presenter.menuState
        }

        override fun getItemCount() = items.size
    }
}
