package com.vk.superapp.browser.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.core.SuperappUtils
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.utils.WebLogger
import games.my.cloud.R

/**
 * The browser's screen in VkBrowserActivity: a mini app by its id ([createArgs] with an app id) or
 * a page by its address.
 */
class VkBrowserFragment : Fragment() {

    val permissionsHandler = VkUiPermissionsHandler(this)

    val appId: Long? get() = arguments?.getLong(KEY_APP_ID)?.takeIf { it != 0L }

    val url: String? get() = arguments?.getString(KEY_URL)

    /** Where the mini app was opened from (its `ref`). */
    val ref: String? get() = arguments?.getString(KEY_REF)

    lateinit var browserView: VkBrowserView
        private set

    /** How the browser shows this mini app: its dialogs speak of a game ([Settings.isDialogEnabled]) or an app. */
    val settings: Settings get() = Settings(browserView.dataProvider.isGame())

    class Settings(val isDialogEnabled: Boolean)

    /** The browser as the page's calls are answered through it. */
    val presenter get() = browserView.presenter

    val browserDelegate get() = lazyOf(browserView.browser)

    /** What the user reports of the app goes to the debug log. */
    fun reportError(error: Throwable) {
        WebLogger.error("reported by the user: mini app $appId", error)
        context?.let { Toast.makeText(it, R.string.vk_mini_app_report_logged, Toast.LENGTH_SHORT).show() }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (SuperappUtils.superappUiRouter as? StackSuperrappUiRouter)?.push(this)
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!browserView.browser.onBackPressed()) requireActivity().finish()
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        browserView = VkBrowserView(this)
        return browserView.createView(savedInstanceState)
    }

    @Deprecated("the chooser's camera and file picker answer here")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        browserView.fileChooser.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        browserView.destroy()
        super.onDestroyView()
    }

    override fun onDetach() {
        (SuperappUtils.superappUiRouter as? StackSuperrappUiRouter)?.pop(this)
        super.onDetach()
    }

    /** Shows that the page could not be opened. */
    class ErrorHandler(private val fragment: VkBrowserFragment) {
        fun onError(error: Throwable) {
            WebLogger.error("browser error", error)
            fragment.context?.let { Toast.makeText(it, R.string.vk_common_network_error, Toast.LENGTH_SHORT).show() }
        }
    }

    /** The screen as the browser's menu reaches it. */
    class Host(val fragment: VkBrowserFragment, val reportError: (Throwable) -> Unit)

    class BrowserCallback(val fragment: VkBrowserFragment)

    companion object {
        private const val KEY_URL = "url"
        private const val KEY_APP_ID = "app_id"
        private const val KEY_REF = "ref"

        /** A page by its address. */
        @JvmStatic
        fun createArgs(url: String): Bundle = bundleOf(KEY_URL to url)

        /** A mini app by its id; its page at [url] instead of the one VK gives. */
        @JvmStatic
        fun createArgs(appId: Long, url: String? = null, ref: String? = null): Bundle =
            bundleOf(KEY_APP_ID to appId, KEY_URL to url, KEY_REF to ref)
    }
}
