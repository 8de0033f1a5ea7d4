/*
 * Dismiss callback whose dismiss method does nothing, so dismissing a dialog through it has no
 * side effects.
 */
package com.vk.superapp.browser.ui.router;

import dialogs.DialogCallbacks;

public final class EmptyDismissListener implements DialogCallbacks.DismissCallback {

    @Override // dialogs.DialogCallbacks.DismissCallback
    public void dismiss() {
    }
}
