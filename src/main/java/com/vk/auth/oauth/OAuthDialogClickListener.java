/*
 * Runs one of two click actions chosen by the kind given at construction. Kind 0 treats target as
 * a Function0 and invokes it if it is non-null. Any other kind casts target to
 * FileDownloaderActivity and calls its b(). The clicked button index is never read.
 */
package com.vk.auth.oauth;

import android.content.DialogInterface;

import games.my.mrgs.support.internal.ui.support.v2.FileDownloaderActivity;
import kotlin.jvm.functions.Function0;
public final class OAuthDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public OAuthDialogClickListener(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = this.kind;
        Object obj = this.target;
        switch (i2) {
            case 0:
                Function0 function0 = (Function0) obj;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            // Every kind other than 0 lands here, so target must then be a FileDownloaderActivity,
            // or the cast throws ClassCastException.
            default:
                ((FileDownloaderActivity) obj).b();
                return;
        }
    }
}
