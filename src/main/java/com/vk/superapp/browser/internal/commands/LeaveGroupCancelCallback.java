/*
 * Reports a cancelled leave-group confirmation to the page as USER_DENIED for LEAVE_GROUP.
 */
package com.vk.superapp.browser.internal.commands;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.core.errors.WelsaLioErrors;

import host.ConfirmationCallbacks;
import jsbridge.JsBridge;

public final class LeaveGroupCancelCallback implements ConfirmationCallbacks.OnCancel {
    public final VkUiLeaveGroupCommand command;

    public LeaveGroupCancelCallback(VkUiLeaveGroupCommand command) {
        this.command = command;
    }

    @Override
    public final void onCancel() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        // With no bridge nothing is sent, and no analytics are logged on this path.
        if (bridge != null) {
            JsBridge.Defaults.sendError(bridge, JsApiMethodType.LEAVE_GROUP, WelsaLioErrors.Client.USER_DENIED, null, null, null, 28);
        }
    }
}
