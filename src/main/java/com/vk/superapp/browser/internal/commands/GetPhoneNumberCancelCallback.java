/*
 * Treats cancelling the phone number confirmation as a refusal: the page gets USER_DENIED for
 * GET_PHONE_NUMBER and analytics records a deny.
 */
package com.vk.superapp.browser.internal.commands;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.browser.internal.utils.analytics.WelsaLioAnalytics;
import com.vk.superapp.core.errors.WelsaLioErrors;

import host.ConfirmationCallbacks;
import jsbridge.JsBridge;

public final class GetPhoneNumberCancelCallback implements ConfirmationCallbacks.OnCancel {

    public final VkUiGetPhoneNumberCommand command;

    public GetPhoneNumberCancelCallback(VkUiGetPhoneNumberCommand command) {
        this.command = command;
    }

    @Override
    public final void onCancel() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        // The bridge and analytics are each null-checked on their own, so a missing bridge still
        // lets the deny be logged.
        if (bridge != null) {
            JsBridge.Defaults.sendError(bridge, JsApiMethodType.GET_PHONE_NUMBER, WelsaLioErrors.Client.USER_DENIED, null, null, null, 28);
        }
        WelsaLioAnalytics analytics = command.analytics;
        if (analytics != null) {
            // Logged as "deny", the same as the deny button, so analytics cannot tell cancel from
            // deny.
            analytics.logAction("get_phone_number", "deny");
        }
    }
}
