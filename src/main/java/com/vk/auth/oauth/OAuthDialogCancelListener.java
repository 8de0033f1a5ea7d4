package com.vk.auth.oauth;

import android.content.DialogInterface;

import no.a_2;

/**
 * Calls q() on the callback when the dialog is cancelled. A null callback makes this a no-op.
 */
public final class OAuthDialogCancelListener implements DialogInterface.OnCancelListener {

    public final a_2 callback;

    public OAuthDialogCancelListener(a_2 function0) {
        this.callback = function0;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        a_2 function0 = this.callback;
        if (function0 != null) {
            function0.q();
        }
    }
}
