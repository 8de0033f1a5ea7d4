package com.vk.auth.oauth;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function0;
/**
 * Calls invoke() on the callback when the dialog is cancelled. A null callback makes this a no-op.
 */
public final class OAuthDialogCancelListener implements DialogInterface.OnCancelListener {

    public final Function0 callback;

    public OAuthDialogCancelListener(Function0 function0) {
        this.callback = function0;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        Function0 function0 = this.callback;
        if (function0 != null) {
            function0.invoke();
        }
    }
}
