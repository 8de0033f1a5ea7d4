/*
 * Dismiss callback with an empty dismiss method; handing it to a dialog makes dismissal a no-op.
 */
package com.vk.superapp.browser.ui.router;

import dialogs.DialogCallbacks;

public final class NoOpDismissListener implements DialogCallbacks.DismissCallback {

    @Override // dialogs.DialogCallbacks.DismissCallback
    public void dismiss() {
    }
}
