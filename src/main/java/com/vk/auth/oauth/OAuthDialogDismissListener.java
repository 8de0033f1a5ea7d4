package com.vk.auth.oauth;

import android.content.DialogInterface;

import no.a_2;

/**
 * Calls q() on the callback on dismiss. Android also dismisses a cancelled dialog, so this fires
 * after cancel too.
 */
public final class OAuthDialogDismissListener implements DialogInterface.OnDismissListener {

    public final a_2 callback;

    public OAuthDialogDismissListener(a_2 function0) {
        this.callback = function0;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        a_2 function0 = this.callback;
        if (function0 != null) {
            function0.q();
        }
    }
}
