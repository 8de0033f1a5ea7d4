/*
 * Handles the header row of the action menu. It swaps a placeholder for an image view and, when
 * clickable is true, opens an about page for the current app in a browser screen, then closes the
 * menu dialog. Clicks do nothing until the owner sets clickable. The listener must be an
 * ActionMenuPresenter whose view is a VkBrowserView with a VkBrowserFragment.BrowserCallback,
 * otherwise the casts in the click handler throw.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.SuperappUtils
import com.vk.core.extensions.setClickListener
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.core.extensions.appendCommonQueryParameters
import games.my.cloud.R
import images.ImageController
import java.util.Locale
import ripple.createRippleBackground

internal class MenuHeaderViewHolder(menuClickListener: ActionMenuListener, inflater: LayoutInflater, parent: ViewGroup):
    RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_header_item, parent, false)) {

    /**
     * The ImageController's view takes the placeholder's place in the layout, and headerIcon
     * stores the controller itself, not that view.
     */
    val headerIcon =
        itemView.findViewById<VKPlaceholderView>(R.id.header_icon_container).let { containerView ->
            SuperappUtils.checkImageBridge()
            with(ImageController(containerView.context)) {
                containerView.replaceWith(view)
                this
            }
        }
    val moreButton: TextView = itemView.findViewById(R.id.more)
    val titleView: TextView = itemView.findViewById(R.id.title_text)
    var clickable = false
    /**
     * Evaluates to false in every case, because the block ends with the literal false.
     */
    val isExpandable = run {
        (menuClickListener as ActionMenuPresenter).menuState
        false
    }

    init {
        itemView.setClickListener {
            if (clickable) {
                val presenter = menuClickListener as ActionMenuPresenter
                // Builds an https link on the configured web host with the path about_service, the
                // common query parameters, the app id and the device language, for example lang=en
                // under an English locale.
                val url = Uri.Builder()
                    .scheme("https")
                    .authority(SuperappApiCore.config.apiConfig.hosts.webHost())
                    .appendPath("about_service")
                    .appendCommonQueryParameters()
                    .appendQueryParameter("app_id", presenter.app.appId.toString())
                    .appendQueryParameter("lang", Locale.getDefault().language)
                    .build()
                    .toString()

                // If the fragment's context is null, no activity is started.
                val browserView = presenter.view as VkBrowserView
                (browserView.callback as VkBrowserFragment.BrowserCallback).fragment.context?.let {
                    VkBrowserActivity.startWithUrl(it, url)
                }
                // The dialog is dismissed even when no activity could be started.
                browserView.menuDialog.dismiss()
            }
        }
        itemView.background = createRippleBackground(itemView.context, Screen.density() * 8)
    }

}
