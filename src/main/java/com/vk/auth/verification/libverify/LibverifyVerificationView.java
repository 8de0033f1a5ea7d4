/*
 * Libverify verification view: the shared verification view plus permission dialogs that report
 * granted or denied through two callbacks.
 */
package com.vk.auth.verification.libverify;

import com.vk.auth.verification.base.VerificationView;

import kotlin.jvm.functions.Function0;

public interface LibverifyVerificationView extends VerificationView {
    void showPermissionDialogs(Function0 onGranted, Function0 onDenied);
}
