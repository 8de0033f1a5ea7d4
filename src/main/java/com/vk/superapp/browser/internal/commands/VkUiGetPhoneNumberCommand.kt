/*
 * Handles the bridge's GET_PHONE_NUMBER call. execute stores the request id and asks for the PHONE
 * permission, with requestPhone as the result callback and a lambda that sends USER_DENIED. When
 * access is allowed, fetchPhoneNumber loads the phone data from the account API and replies with
 * sign and phone_number. Otherwise, if the bridge permits it, a grant-access popup is shown, and
 * its allow button re-requests the permission through PhoneAllowListener before fetching.
 * requestId is shared state: execute must set it before any fetch runs.
 */
package com.vk.superapp.browser.internal.commands

import androidx.fragment.app.Fragment
import app.core.SuperappUtils
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.utils.VkUiPermissionsHandler
import com.vk.superapp.browser.ui.VkBrowserFragment
import com.vk.superapp.core.errors.WelsaLioErrors
import games.my.cloud.R
import models.GrantAccessDialogInfo
import org.json.JSONObject

internal class VkUiGetPhoneNumberCommand(fragment: VkBrowserFragment) : VkUiBaseCommand() {

    private val fragment: Fragment = fragment

    /**
     * Overwritten by each execute, so a fetch started later from the popup sends whatever id the
     * most recent call stored.
     */
    private var requestId: Long = 0

    override fun execute(options: String?) {
        // The message's request_id; without a numeric one it is 0.
        requestId = bridge?.getRequestId(options)?.toLongOrNull() ?: 0L
        requestPermission(VkUiPermissionsHandler.Permissions.PHONE, ::requestPhone, {
            bridge?.sendCommandError(JsApiMethodType.GET_PHONE_NUMBER, WelsaLioErrors.Client.USER_DENIED)
        })
    }

    fun fetchPhoneNumber() {
        // The safe call skips its argument when disposables is null, so then no API request is
        // made and no reply is sent.
        disposables?.add(
            SuperappUtils.superappApi.account.fetchReduceTerm(requestId)
                .subscribe({
                    bridge?.sendSuccessResponse(JsApiMethodType.GET_PHONE_NUMBER, null, JSONObject().apply {
                        put("sign", it.sign)
                        put("phone_number", it.phone)
                    })
                }, {
                    bridge?.sendCommandError(JsApiMethodType.GET_PHONE_NUMBER, it)
                })
        )
    }

    private fun requestPhone(allow: Boolean) {
        // With no attached activity this returns before either branch, so neither a reply nor a
        // popup follows.
        val activity = fragment.activity ?: return
        if (allow) {
            fetchPhoneNumber()
        } else if (bridge?.isShowGrantAccessDialogInformingUserWhatApiIsNotWorking(
                JsApiMethodType.GET_PHONE_NUMBER,
                true
            ) == true
        ) {
            // Reached only when the bridge answers true; a null bridge or false leaves the call
            // with no reply from here.
            SuperappUtils.superappUiRouter.showGrantAccessPopup(
                GrantAccessDialogInfo(
                    null,
                    R.drawable.vk_icon_phone_outline_56,
                    null,
                    null,
                    activity.getString(R.string.vk_apps_permissions_phone_title),
                    activity.getString(R.string.vk_apps_permissions_phone_subtitle),
                    GrantAccessDialogInfo.ButtonIn(
                        activity.getString(R.string.vk_apps_access_allow),
                        PhoneAllowListener(this)
                    ),
                    GrantAccessDialogInfo.ButtonIn(
                        activity.getString(R.string.vk_apps_access_disallow),
                        GetPhoneNumberDenyCallback(this)
                    ),
                    null,
                    GetPhoneNumberCancelCallback(this),
                )
            )
            analytics?.trackEvent("get_phone_number", "show")
        }
    }

    private class PhoneAllowListener(private val command: VkUiGetPhoneNumberCommand) :
        GrantAccessDialogInfo.ButtonListener {

        override fun onClick() {
            // Without a permissions handler the click does nothing: no fetch, no error and no
            // analytics event.
            val handler = command.permissionsHandler ?: return
            val request = handler.singleRequestPermission(VkUiPermissionsHandler.Permissions.PHONE)
            command.disposables?.add(
                request.subscribe({
                    command.fetchPhoneNumber()
                }, {
                    command.bridge?.sendCommandError(JsApiMethodType.GET_PHONE_NUMBER, it)
                })
            )
            // Logged right after subscribing, before the permission result arrives.
            command.analytics?.trackEvent("get_phone_number", "allow")
        }

    }

}
