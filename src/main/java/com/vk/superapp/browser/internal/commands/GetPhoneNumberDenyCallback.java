/*
 * Handles the deny button of the phone number confirmation by sending USER_DENIED for
 * GET_PHONE_NUMBER to the page and logging a deny.
 */
package com.vk.superapp.browser.internal.commands;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.browser.internal.utils.analytics.WelsaLioAnalytics;
import com.vk.superapp.core.errors.WelsaLioErrors;

import host.ConfirmationCallbacks;
import jsbridge.JsBridge;

public final class GetPhoneNumberDenyCallback implements ConfirmationCallbacks.OnAction {

    public final VkUiGetPhoneNumberCommand command;

    public GetPhoneNumberDenyCallback(VkUiGetPhoneNumberCommand command) {
        this.command = command;
    }

    @Override
    public final void onAction() {
        // Each step is skipped on its own when its field is null.
        JsVkBrowserCoreBridge bridge = command.bridge;
        if (bridge != null) {
            JsBridge.Defaults.sendError(bridge, JsApiMethodType.GET_PHONE_NUMBER, WelsaLioErrors.Client.USER_DENIED, null, null, null, 28);
        }
        WelsaLioAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.logAction("get_phone_number", "deny");
        }
    }
}
