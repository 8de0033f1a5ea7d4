package com.vk.superapp.browser.internal.ui.menu.action

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.vk.core.util.Screen
import com.vk.superapp.browser.ui.onboarding.OnboardingModalBottomSheet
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
enum class HorizontalAction(val titleRes: Int, val iconRes: Int, val item: String, val hintRes: Int) {
    FAVORITES(R.string.vk_mini_app_fave, R.drawable.vk_mini_app_fave, "favorites", R.string.vk_mini_app_fave_hint),
    SHARE(R.string.vk_apps_share, R.drawable.vk_mini_app_share, "share", R.string.vk_mini_app_share_hint),
}

/** An action of the menu's list under the icons. */
enum class OtherAction(val titleRes: Int, val iconRes: Int, val item: String) {
    REPORT(R.string.vk_mini_app_report, R.drawable.vk_mini_app_report, "report"),
    CACHE(R.string.vk_mini_app_cache, R.drawable.vk_mini_app_cache, "cache"),
    DELETE(R.string.vk_mini_app_delete, R.drawable.vk_mini_app_delete, "delete"),
}

/** The cards telling what the row of icons does, shown over the menu the first time it opens. */
class HorizontalActionsOnboarding(private val context: Context) {

    fun showOnce(actions: List<HorizontalAction>) {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        if (actions.isEmpty() || prefs.getBoolean(KEY_SHOWN, false)) return
        prefs.edit().putBoolean(KEY_SHOWN, true).apply()
        OnboardingModalBottomSheet(context, actions.map {
            val image = ContextCompat.getDrawable(context, it.iconRes)?.toBitmap(Screen.dp(56), Screen.dp(56))
            OnboardingModalBottomSheet.OnboardingStep(context.getString(it.titleRes), context.getString(it.hintRes), image)
        }).show()
    }

    private companion object {
        const val PREFS = "vk_mini_app_menu"
        const val KEY_SHOWN = "onboarding_shown"
    }
}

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
