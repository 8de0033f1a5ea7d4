package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Intent
import app.core.SuperappUtils
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.browser.ui.AppUninstalledHandler
import com.vk.superapp.browser.ui.ReportErrorAction
import com.vk.superapp.browser.ui.VkBrowserView
import games.my.cloud.R

/** Told of the presses on the action menu's rows. */
interface ActionMenuListener

/** An action of the menu's row of icons; [item] is its name in the browser's [VkBrowserView.Menu]. */
enum class HorizontalAction(val titleRes: Int, val iconRes: Int, val item: String) {
    FAVORITES(R.string.vk_mini_app_fave, R.drawable.vk_mini_app_fave, "favorites"),
    SHARE(R.string.vk_apps_share, R.drawable.vk_mini_app_share, "share"),
}

/** An action of the menu's list under the icons. */
enum class OtherAction(val titleRes: Int, val iconRes: Int, val item: String) {
    REPORT(R.string.vk_mini_app_report, R.drawable.vk_mini_app_report, "report"),
    CACHE(R.string.vk_mini_app_cache, R.drawable.vk_mini_app_cache, "cache"),
    DELETE(R.string.vk_mini_app_delete, R.drawable.vk_mini_app_delete, "delete"),
}

/** The hint shown over the row of icons the first time; none yet. */
class HorizontalActionsOnboarding

/** The hint shown over the list the first time; none yet. */
class OtherActionOnboarding

/** The action menu of the mini app [app] shown in [view]: does what its rows are pressed for. */
class ActionMenuPresenter(val app: WebApiApplication, val view: VkBrowserView) : ActionMenuListener {

    /** What the menu offers now. */
    val menuState: VkBrowserView.Menu get() = view.menu

    fun onHorizontalActionClick(action: HorizontalAction) {
        view.menuDialog.dismiss()
        when (action) {
            HorizontalAction.FAVORITES -> view.disposables.add(
                SuperappUtils.superappApi.apps.addToFavorites(app.appId).subscribe({ view.menu.setFavoritesEnabled(!it) }, view::onMenuError)
            )
            HorizontalAction.SHARE -> {
                val link = "https://${SuperappApiCore.config.apiConfig.hosts.webHost()}/app${app.appId}"
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                view.context.startActivity(Intent.createChooser(send, app.title))
            }
        }
    }

    fun onOtherActionClick(action: OtherAction) {
        view.menuDialog.dismiss()
        when (action) {
            OtherAction.REPORT -> ReportErrorAction(view)()
            OtherAction.CACHE -> {
                SuperappBrowserCore.browserCache.remove(app.appId)
                view.browser.webView?.apply { clearCache(true); reload() }
            }
            OtherAction.DELETE -> view.disposables.add(
                SuperappUtils.superappApi.apps.uninstall(app.appId).subscribe({ AppUninstalledHandler(view)(it) }, view::onMenuError)
            )
        }
    }
}
