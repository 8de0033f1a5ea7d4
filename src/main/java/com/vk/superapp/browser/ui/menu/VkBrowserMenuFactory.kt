/*
 * Builds and shows the action menu of the mini app on the given browser screen as a bottom sheet.
 * show returns null until the app is loaded. Otherwise it asks an ActionMenuPresenter which items
 * are on and filters both action lists by those names, showing favorites only when adding to
 * favorites is allowed. The list's first row is the header, the second row holds the horizontal
 * actions, and every later row is one other action, all sharing the same presenter. The dialog is
 * stored on the view before it is shown, and the horizontal onboarding runs after the sheet
 * appears.
 */
package com.vk.superapp.browser.ui.menu

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.superapp.browser.internal.browser.VkWebBrowser
import com.vk.superapp.browser.internal.ui.menu.action.ActionMenuPresenter
import com.vk.superapp.browser.internal.ui.menu.action.HorizontalAction
import com.vk.superapp.browser.internal.ui.menu.action.HorizontalActionsOnboarding
import com.vk.superapp.browser.internal.ui.menu.action.HorizontalActionsViewHolder
import com.vk.superapp.browser.internal.ui.menu.action.MenuHeaderViewHolder
import com.vk.superapp.browser.internal.ui.menu.action.OtherAction
import com.vk.superapp.browser.internal.ui.menu.action.OtherActionOnboarding
import com.vk.superapp.browser.internal.ui.menu.action.OtherActionViewHolder
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.ui.image.VKImageController
import games.my.cloud.R

/**
 * Builds the action menu of the mini app [view] shows: a header (its icon and name, pressed for its
 * about page), a row of icons and a list, each of what the app's [VkBrowserView.Menu] turns on.
 */
class VkBrowserMenuFactory(
    private val context: Context,
    private val presenter: VkWebBrowser,
    private val view: VkBrowserView,
    private val callback: VkBrowserView,
    private val isAddToFavoritesEnabled: Boolean,
) {

    /** The menu, shown; null while the mini app is not loaded. */
    fun show(): BottomSheetDialog? {
        // Without the loaded app there is nothing to build from, so no menu is shown.
        val app = view.dataProvider.app ?: return null
        val menuPresenter = ActionMenuPresenter(app, callback)
        val enabled = menuPresenter.menuState.enabled
        // Favorites also needs the flag passed in, even when the menu state turns it on.
        val horizontal = HorizontalAction.values().filter {
            it.item in enabled && (it != HorizontalAction.FAVORITES || isAddToFavoritesEnabled)
        }
        // Other actions depend only on the menu state.
        val other = OtherAction.values().filter { it.item in enabled }
        val onboarding = HorizontalActionsOnboarding(context)
        val dialog = BottomSheetDialog(context)
        // The view keeps the dialog so it can reach the open menu.
        view.menuDialog = dialog
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            // There is one header row, one horizontal row, and a row per other action. For
            // example, 3 other actions give 5 rows.
            override fun getItemCount() = 2 + other.size

            // Rows map to view types 0, 1 and 2 or more. For example, position 4 gives type 2, an
            // other action.
            override fun getItemViewType(position: Int) = minOf(position, 2)

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val inflater = LayoutInflater.from(parent.context)
                return when (viewType) {
                    0 -> MenuHeaderViewHolder(menuPresenter, inflater, parent)
                    1 -> HorizontalActionsViewHolder(menuPresenter, inflater, parent, onboarding)
                    else -> OtherActionViewHolder(menuPresenter, OtherActionOnboarding(), inflater, parent)
                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                when (holder) {
                    is MenuHeaderViewHolder -> {
                        holder.titleView.text = app.title
                        // The header icon is fetched at 80 px wide.
                        holder.headerIcon.load(app.icon.getImageByWidth(80).url, VKImageController.Options())
                        holder.clickable = true
                    }
                    is HorizontalActionsViewHolder -> {
                        // The row's items are replaced in full, so its whole adapter is refreshed.
                        holder.adapter.items = horizontal
                        holder.adapter.notifyDataSetChanged()
                    }
                    is OtherActionViewHolder -> {
                        // The first two rows are the header and the horizontal row, so position 4
                        // shows `other[2]`.
                        val action = other[position - 2]
                        holder.action = action
                        holder.description.setText(action.titleRes)
                        holder.icon.setImageResource(action.iconRes)
                        // The icon is tinted with the action sheet's foreground colour from the
                        // theme.
                        holder.icon.setColorFilter(resolveColorAttr(R.attr.vk_action_sheet_action_foreground, context))
                    }
                }
            }
        }
        dialog.setContentView(list)
        dialog.show()
        // The onboarding for the shown horizontal actions starts only after the sheet is on
        // screen.
        onboarding.showOnce(horizontal)
        return dialog
    }
}
