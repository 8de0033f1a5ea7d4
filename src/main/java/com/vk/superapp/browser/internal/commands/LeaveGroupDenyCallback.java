/*
 * Handles the deny button of the leave-group confirmation by sending USER_DENIED for LEAVE_GROUP
 * to the page.
 */
package com.vk.superapp.browser.internal.commands;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.core.errors.WelsaLioErrors;

import host.ConfirmationCallbacks;
import jsbridge.JsBridge;

public final class LeaveGroupDenyCallback implements ConfirmationCallbacks.OnAction {
    public final VkUiLeaveGroupCommand command;

    public LeaveGroupDenyCallback(VkUiLeaveGroupCommand command) {
        this.command = command;
    }

    @Override
    public final void onAction() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        // Sends the same error as the cancel path, so the page cannot tell deny from cancel.
        if (bridge != null) {
            JsBridge.Defaults.sendError(bridge, JsApiMethodType.LEAVE_GROUP, WelsaLioErrors.Client.USER_DENIED, null, null, null, 28);
        }
    }
}
