/*
 * Adapts a Kotlin function to the alert dialog helper's callback, passing each chosen alert action
 * straight to that function.
 */
package com.vk.auth.validation.internal;

import com.vk.superapp.bridges.dto.VkAlertData;

import alert.AlertDialogHelper;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class VkAlertCallbackAdapter implements AlertDialogHelper.Callback {
    public final Function1<VkAlertData.Action, Unit> callback;

    public VkAlertCallbackAdapter(Function1<? super VkAlertData.Action, Unit> callback) {
        this.callback = (Function1<VkAlertData.Action, Unit>) callback;
    }

    @Override
    public final void onAction(VkAlertData.Action action) {
        this.callback.invoke(action);
    }

    /**
     * Dismissal does nothing here, so a dismissed alert never invokes the wrapped function.
     */
    @Override
    public final void onDismiss() {
    }
}
