/*
 * Dialog result callback that falls back to opening a URL. On error or cancel it passes the stored
 * context and URL to LinkProcessor.openLink, and on success it does nothing.
 */
package com.vk.superapp.browser.links;

import android.content.Context;

import dialogs.DialogCallbacks;

@SuppressWarnings("Unused")
public final class LinkActionCallback implements DialogCallbacks.ResultCallback {

    public final LinkProcessor browser;
    public final Context context;
    public final String url;

    public LinkActionCallback(LinkProcessor browser, Context context, String str) {
        this.browser = browser;
        this.context = context;
        this.url = str;
    }

    @Override // dialogs.DialogCallbacks.ResultCallback
    public void onSuccess() {
    }

    @Override // dialogs.DialogCallbacks.ResultCallback
    public void onError() {
        // Error and cancel take the same path, so a failed or dismissed dialog still opens the
        // link in the given context.
        LinkProcessor.openLink(this.context, this.url);
    }

    @Override // dialogs.DialogCallbacks.ResultCallback
    public void onCancel() {
        LinkProcessor.openLink(this.context, this.url);
    }
}
