package com.vk.auth.oauth;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
/**
 * Calls invoke() on the callback on dismiss. Android also dismisses a cancelled dialog, so this fires
 * after cancel too.
 */
public final class OAuthDialogDismissListener implements DialogInterface.OnDismissListener {

    public final Function0 callback;

    public OAuthDialogDismissListener(Function0 function0) {
        this.callback = function0;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
