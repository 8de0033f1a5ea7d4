/*
 * Alert dialog callback whose action and dismiss handlers both do nothing, for alerts that need no
 * response from the caller.
 */
package com.vk.auth.satauth;

import alert.AlertDialogHelper;
import com.vk.superapp.bridges.dto.VkAlertData;

public final class EmptyAlertCallback implements AlertDialogHelper.Callback {
    @Override // alert.AlertDialogHelper.Callback
    public void onAction(VkAlertData.Action action) {
    }

    @Override // alert.AlertDialogHelper.Callback
    public void onDismiss() {
    }
}
