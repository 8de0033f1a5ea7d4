/*
 * Applies a loaded mini app's settings to the browser view. It copies five per-app flags onto the
 * menu. Depending on the view's debuggable flag, it then injects or tears down an in-page eruda
 * console, and it finally reveals the console toggle buttons.
 */
package com.vk.superapp.browser.ui

import android.view.View
import bridges.SuperappUiRouterBridge
import com.vk.superapp.api.core.SuperappApiCore
import com.vk.superapp.api.dto.app.WebApiApplication
import games.my.cloud.R
import themes.SuperappUiTheme

internal class ApplyAppSettingsHandler(private val browserView: VkBrowserView) : (WebApiApplication) -> Unit {

    override fun invoke(application: WebApiApplication) {
        with(browserView) {
            menu.setFavoritesEnabled(application.favoritesEnabled)
            menu.setShareEnabled(application.shareEnabled)
            menu.setCacheEnabled(application.cacheEnabled)
            menu.setReportEnabled(application.reportEnabled)
            menu.setDeleteEnabled(application.deleteEnabled)
            // Both branches run on every call, so re-applying settings with the flag off removes a
            // console that an earlier call injected.
            if (isDebuggable) {
                val theme = if ((SuperappUiRouterBridge.uiTheme as SuperappUiTheme).isDark) "Dark" else "Light"
                // The script checks for its element id first, so repeated calls add it to the page
                // only once. The theme string comes from the current UI theme, so the console
                // matches dark or light mode.
                val erudaLoader = """
                            if (!document.getElementById('eruda_id')) {
                                var script = document.createElement('script');
                                script.src = 'https://${SuperappApiCore.vkHost}/js/api/eruda.js';
                                script.type = 'text/javascript';
                                script.id = 'eruda_id';
                                script.defer = true;
                                script.onload = function() {
                                    eruda.init({
                                        defaults: {
                                            theme: '$theme'
                                        }
                                    });
                                };
                                document.getElementsByTagName('body')[0].appendChild(script);
                            }
                        """.trimIndent()
                browser.evaluateJs(erudaLoader)
            } else {
                // Destroys the console only when the injected script element exists, so this does
                // nothing on pages where the console was never loaded.
                val script = """if (document.getElementById('eruda_id')) {
    eruda.destroy();
}"""
                browser.evaluateJs(script)
            }
            // The primary console button needs both the console flag and the debuggable flag,
            // while the alternate view's button needs only the debuggable flag. If either view or
            // button is null, the safe calls skip it.
            if (isConsoleEnabled && isDebuggable) consoleView?.findViewById<View>(R.id.show_console)?.visibility =
                View.VISIBLE
            if (isDebuggable) consoleViewAlt?.findViewById<View>(R.id.show_console)?.visibility =
                View.VISIBLE
        }
    }
}
