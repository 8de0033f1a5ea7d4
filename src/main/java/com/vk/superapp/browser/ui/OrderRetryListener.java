/*
 * Retry listener for the order purchase sheet that stores the browser view and a Unit callback,
 * with its method type always SHOW_ORDER_BOX.
 */
package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.ui.sheet.VkOrderRetryPurchaseSheetDialog;

@SuppressWarnings("Unused")
public final class OrderRetryListener implements VkOrderRetryPurchaseSheetDialog.RetryListener {

    public final VkBrowserView view;
    public final JsApiMethodType type;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

    public OrderRetryListener(VkBrowserView view, kotlin.jvm.functions.Function0 function0) {
        // The type is set inside the constructor rather than passed in, so every instance reports
        // the order box method.
        this.type = JsApiMethodType.SHOW_ORDER_BOX;
        this.view = view;
        this.callback = function0;
    }
}
