package com.vk.superapp.browser.ui;

import app.core.SuperappUtils;

import com.vk.auth.ui.fastlogin.FastLoginLambdaGroup;
import com.vk.dto.common.id.UserId;
import com.vk.superapp.api.contract.SuperappAppsApi;
import com.vk.superapp.api.contract.SuperappAppsApiBase;
import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.core.errors.WelsaLioErrors;
import com.vk.superapp.core.extensions.RxExtensions;

import dialogs.DialogCallbacks;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

@SuppressWarnings("Unused")
public final class ShowInviteBoxListener implements DialogCallbacks.ConfirmCallback {

    public final VkBrowserView view;
    public final UserId userId;
    public final String text;

    public ShowInviteBoxListener(VkBrowserView vkBrowserView, UserId userId, String str) {
        this.view = vkBrowserView;
        this.userId = userId;
        this.text = str;
    }

    /**
     * Sends the invite through the apps API wrapped with progress, and adds the subscription to
     * the view's disposables so the view can dispose it.
     */
    @Override // dialogs.DialogCallbacks.ConfirmCallback
    public void sendInvite() {
        VkBrowserView vkBrowserView = this.view;

        // getClass() here only forces a null check on the view before it is used.
        vkBrowserView.getClass();
        SuperappAppsApi contract = (SuperappAppsApi) SuperappUtils.getSuperappApi().superappApi;
        long appId = vkBrowserView.dataProvider.getAppId();
        // 6 is the default-arguments mask
        io.reactivex.rxjava3.core.Observable request = RxExtensions.wrapWithProgress(
                ((SuperappAppsApiBase) contract).inviteFriend(appId, userId, text),
                vkBrowserView.context,
                null,
                6
        );
        LambdaObserver s = request.s(
                new FastLoginLambdaGroup(6, new VkBrowserView$sakdeni(vkBrowserView)),
                new BrowserErrorConsumer(1, new VkBrowserView$sakdenj(vkBrowserView))
        );

        vkBrowserView.disposables.c(s);
    }

    /**
     * Declining the box reaches the page as a USER_DENIED error for SHOW_INVITE_BOX.
     */
    @Override // dialogs.DialogCallbacks.ConfirmCallback
    public void onCancel() {
        this.view.presenter.sendError(JsApiMethodType.SHOW_INVITE_BOX, WelsaLioErrors.Client.USER_DENIED, null);
    }

    /**
     * Dismissing sends nothing to the page; only an explicit cancel reports the denial.
     */
    @Override // dialogs.DialogCallbacks.ConfirmCallback
    public void onDismiss() {
    }
}
