/*
 * Shows the SDK's confirmation sheets, toasts and progress dialogs over the topmost attached
 * screen in a stack of fragments. Fragments join the stack with push and leave it with pop, and
 * the stack holds only weak references to them. Most sheet methods take their activity from this
 * stack and do nothing (or report onError, for openLink) when no screen is attached. showAlert,
 * showToast and createProgressView use the activity or context passed to them instead.
 */
package com.vk.superapp.browser.ui.router

import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment
import alert.AlertDialogHelper
import bottomsheet.ConfirmationSheet
import com.vk.superapp.bridges.dto.VkAlertData
import bridges.UiRouterBridge
import com.vk.superapp.SuperappBrowserCore
import com.vk.superapp.browser.ui.VkBrowserActivity
import dialogs.DialogCallbacks
import games.my.cloud.R
import host.ConfirmationCallbacks
import java.lang.ref.WeakReference
import models.GrantAccessDialogInfo
import org.json.JSONObject

/**
 * The SDK's UI: its sheets and popups go over the browser screen on top of the stack of open ones
 * (each pushes itself while attached). With no screen open, nothing is shown.
 */
open class StackSuperrappUiRouter : UiRouterBridge {

    private val screens = ArrayList<WeakReference<Fragment>>()

    fun push(fragment: Fragment) {
        screens.add(WeakReference(fragment))
    }

    fun pop(fragment: Fragment) {
        // Also drops entries whose fragment has been collected; a fragment pushed twice loses both
        // of its entries here.
        screens.removeAll { it.get() == null || it.get() === fragment }
    }

    /**
     * The last entry whose fragment is still attached to an activity, so a detached top screen is
     * skipped for the one below it; null when there is none.
     */
    private val context get() = screens.lastOrNull { it.get()?.activity != null }?.get()?.requireActivity()

    /**
     * Asks where to open [url], a link a page leads out of itself: in the SDK's browser (success) or,
     * when the user says no, by [callback]'s fallback.
     */
    fun openLink(url: String, callback: DialogCallbacks.ResultCallback) {
        // With no screen, the callback gets onError at once and no sheet is shown.
        val context = context ?: return callback.onError()
        // The sheet's title is the link's host, or empty when the URL has no host.
        ConfirmationSheet(
            null, null, null, false, Uri.parse(url).host.orEmpty(), context.getString(R.string.vk_apps_open_link),
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_open_link_here)) {
                // Opening here reports onSuccess, or onError if starting the browser throws.
                runCatching { VkBrowserActivity.startWithUrl(context, url) }.fold({ callback.onSuccess() }, { callback.onError() })
            },
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_open_link_outside), callback::onCancel),
            null,
            callback::onCancel,
        ).show(context)
    }

    /** The sheet an auth screen is shown in over [activity]. */
    fun createSheetConfig(activity: android.app.Activity, cancelable: Boolean) =
        com.google.android.material.bottomsheet.BottomSheetDialog(activity).apply { setCancelable(cancelable) }

    fun showMessage(message: String) {
        // Uses the application context, so it works even with no screen on the stack.
        Toast.makeText(SuperappBrowserCore.application, message, Toast.LENGTH_SHORT).show()
    }

    fun showConfirmationSheet(sheet: ConfirmationSheet) {
        // Dropped without any notice when no screen is attached.
        context?.let(sheet::show)
    }

    override fun showJoinGroup(data: UiRouterBridge.JoinGroupData, callback: ConfirmationCallbacks.OnDecision) {
        // With no screen, this returns without calling the callback at all.
        val context = context ?: return
        // Only the FromCyneVo case is handled; any other JoinGroupData makes this cast throw.
        val group = (data as UiRouterBridge.JoinGroupData.FromCyneVo).group
        ConfirmationSheet(
            null, null, null, false, group.name, context.getString(R.string.vk_apps_join_group_title),
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_join_group), callback::onAllow),
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_cancel_request), callback::onDeny),
            null,
            callback::onCancel,
        ).show(context)
    }

    override fun showGrantAccessPopup(info: GrantAccessDialogInfo) {
        val context = context ?: return
        ConfirmationSheet(
            null, info.iconRes, info.imageUrl, false, info.title, info.subtitle,
            ConfirmationSheet.Action(info.positive.text, info.positive.listener::onAction),
            ConfirmationSheet.Action(info.negative.text, info.negative.listener::onAction),
            info.neutral?.let { ConfirmationSheet.Action(it.text, it.listener::onAction) },
            info.onCancel::onCancel,
        ).show(context)
    }

    override fun showAlert(activity: android.app.Activity, data: VkAlertData, callback: AlertDialogHelper.Callback) {
        // Only the DialogInfo case is accepted, and only its main button is shown.
        val info = data as VkAlertData.DialogInfo
        ConfirmationSheet(
            null, null, null, false, info.title, info.text,
            ConfirmationSheet.Action(info.mainBtnData.title) { callback.onAction(info.mainBtnData) },
            null, null, callback::onDismiss,
        ).show(activity)
    }

    override fun showToast(context: android.content.Context, message: String) =
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    /**
     * The dialog is returned unshown; the caller shows and dismisses it.
     */
    override fun createProgressView(activity: android.app.Activity, cancelable: Boolean): android.app.Dialog =
        createSheetConfig(activity, cancelable).apply { setContentView(android.widget.ProgressBar(activity)) }

    /** Shows how the community's page will look with the widget: its title and rows. */
    override fun showCommunityWidgetPreviewBox(
        preview: String, groupName: String, appName: String, appIcon: String, appId: Long, groupId: Long, code: String, type: String,
    ) {
        val context = context ?: return
        // Throws JSONException if preview is not valid JSON.
        val widget = JSONObject(preview)
        val rows = widget.optJSONArray("rows")
        // Joins each row's title, one per line: rows [{title: A}, {title: B}] give A and B on two
        // lines. With no rows array the range is empty, so the !! is never reached and the text is
        // empty.
        val text = (0 until (rows?.length() ?: 0)).joinToString("\n") { rows!!.getJSONObject(it).optString("title") }
        // The header falls back to groupName when the widget has no title.
        ConfirmationSheet(
            null, null, null, false, widget.optString("title", groupName), context.getString(R.string.vk_apps_widget_preview, groupName, appName) + "\n" + text,
            ConfirmationSheet.Action(context.getString(R.string.vk_apps_widget_preview_close)) {},
            null, null, {},
        ).show(context)
    }
}
