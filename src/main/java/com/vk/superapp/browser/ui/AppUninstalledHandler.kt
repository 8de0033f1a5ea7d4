/*
 * Handles the uninstall outcome. On true, it queues a close-app action on the view and shows a
 * game-specific or app-specific message through the stack UI router. For games it also closes the
 * view at once. Then it posts a close runnable. On false it does nothing.
 */
package com.vk.superapp.browser.ui

import app.core.SuperappUtils
import android.os.Handler
import android.os.Looper
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import games.my.cloud.R

/**
 * Called with the result of the app uninstall:
 * shows the uninstall message and schedules the close of the mini-app
 */
internal class AppUninstalledHandler(private val view: VkBrowserView) : Function1<kotlin.Boolean, kotlin.Unit> {

    override operator fun invoke(b: kotlin.Boolean) {
        if (b) {
            view.pendingActions.add(UninstallDismissAction(view))
            val uninstallMessage = view.context.getString(
                if (view.dataProvider.isGame()) {
                    R.string.vk_apps_games_deleted_game
                } else {
                    R.string.vk_apps_app_uninstalled
                }
            )

            (SuperappUtils.superappUiRouter as StackSuperrappUiRouter).showMessage(uninstallMessage)
            if (view.dataProvider.isGame()) {
                view.close(false)
            }
            // The close runnable runs on the main thread about 50 ms later, after the message has
            // been requested.
            Handler(Looper.getMainLooper()).postDelayed(UninstallCloseRunnable(view), 50)
        }
    }

}
