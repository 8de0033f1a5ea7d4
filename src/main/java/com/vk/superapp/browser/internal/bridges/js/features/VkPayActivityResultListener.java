/*
 * Handles the activity result from the add-card screen and reports it to the page as the ADD_CARD
 * method result.
 */
package com.vk.superapp.browser.internal.bridges.js.features;

import android.content.Intent;

import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.core.errors.WelsaLioErrors;

import org.json.JSONObject;

import browserview.BrowserView;
import jsbridge.JsBridge;
import results.ActivityResultListener;

public final class VkPayActivityResultListener implements ActivityResultListener {

    public final JsVkPayDelegate delegate;

    public VkPayActivityResultListener(JsVkPayDelegate jsVkPayDelegate) {
        this.delegate = jsVkPayDelegate;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any failure, including the checked exception JSONObject.put can throw, is rethrown
        // unchanged through sneakyThrow.
        try {
            JsVkPayDelegate delegate = this.delegate;
            BrowserView.BrowserPresenter presenter = delegate.presenter;
            // The listener removes itself before looking at the request code, so it handles at
            // most one result, even when that result belongs to another request.
            if (presenter != null) {
                BrowserView view = presenter.getView();
                if (view != null) {
                    view.removeActivityResultListener(this);
                }
            }
            // result of the add-card screen
            if (requestCode == 10051) {
                JSONObject obj = new JSONObject();
                // -1 is Android's RESULT_OK, so only a confirmed result returns the issuer token
                // as {"token": ...}.
                if (resultCode == -1) {
                    obj.put("token", data.getStringExtra("extra_issuer_token_id"));
                    delegate.bridge.sendSuccess(JsApiMethodType.ADD_CARD, null, obj);
                    return;
                }
                // Any other result code for this request, such as the user backing out, goes to
                // the page as USER_DENIED.
                JsBridge.Defaults.sendError(delegate.bridge, JsApiMethodType.ADD_CARD, WelsaLioErrors.Client.USER_DENIED, null, null, null, 28);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave the method without a throws clause on
        // its callers.
        throw (T) thrown;
    }
}
