/*
 * Acts on the user's choice in the join-group confirmation for one group. Deny and cancel both
 * send USER_DENIED for JOIN_GROUP to the page and log a deny. Allow starts the join request
 * through the group API, runs a side effect on its events, then routes the result and error to
 * handlers that hold the command, and logs an allow.
 */
package com.vk.superapp.browser.internal.commands;

import com.vk.auth.email.DelegatingConsumer;
import com.vk.superapp.api.contract.SuperappGroupApi;
import com.vk.superapp.api.dto.group.CyneVo;
import com.vk.superapp.browser.internal.bridges.JsApiMethodType;
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserCoreBridge;
import com.vk.superapp.browser.internal.utils.analytics.WelsaLioAnalytics;
import com.vk.superapp.core.errors.WelsaLioErrors;

import app.core.SuperappUtils;
import disposal.DisposableBag;
import host.ConfirmationCallbacks;
import io.reactivex.rxjava3.internal.observers.LambdaObserver;
import jsbridge.JsBridge;
import rxdefaults.NoOps;
import streams.ApiStream;

public final class JoinGroupCallback implements ConfirmationCallbacks.OnDecision {

    public final VkUiJoinGroupCommand command;
    public final CyneVo group;

    public JoinGroupCallback(VkUiJoinGroupCommand command, CyneVo group) {
        this.command = command;
        this.group = group;
    }

    @Override
    public final void onDeny() {
        // Same path as onCancel, so the page cannot tell the two apart.
        JsVkBrowserCoreBridge bridge = command.bridge;
        if (bridge != null) {
            JsBridge.Defaults.sendError(bridge, JsApiMethodType.JOIN_GROUP, WelsaLioErrors.Client.USER_DENIED, null, null, null, 28);
        }
        WelsaLioAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.logAction("join_group", "deny");
        }
    }

    @Override
    public final void onAllow() {
        VkUiJoinGroupCommand command = this.command;
        DisposableBag disposables = command.getDisposables();
        // The request is started only when the command has a disposable bag, so nothing is joined
        // without a bag, yet the allow is still logged below.
        if (disposables != null) {
            ApiStream stream = SuperappGroupApi.Defaults.joinGroup((SuperappGroupApi) SuperappUtils.getSuperappApi().getGroup(), group.id);
            JoinGroupSideEffect sideEffect = JoinGroupSideEffect.INSTANCE;
            DelegatingConsumer actionConsumer = new DelegatingConsumer(sideEffect, 5);
            NoOps.NoOpConsumer noOpConsumer = NoOps.CONSUMER;
            NoOps.NoOpAction noOpAction = NoOps.ACTION;
            // The side effect is attached before subscribing, so it runs on the stream's events
            // ahead of the result handler.
            ApiStream observed = stream.doOnEvents(actionConsumer, noOpConsumer, noOpAction, noOpAction);
            JoinGroupResultHandler joinGroupResultHandler = new JoinGroupResultHandler(command);
            DelegatingConsumer delegatingConsumer = new DelegatingConsumer(joinGroupResultHandler, 6);
            JoinGroupErrorHandler joinGroupErrorHandler = new JoinGroupErrorHandler(command);
            // The result and error handlers both take the command, so they report back through the
            // same bridge.
            LambdaObserver observer = observed.subscribe(delegatingConsumer, new DelegatingConsumer(joinGroupErrorHandler, 3));
            // Holding the observer in the command's bag lets disposing the bag cancel a join that
            // is still running.
            disposables.add(observer);
        }
        // Logged when the join starts, not when it succeeds.
        WelsaLioAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.logAction("join_group", "allow");
        }
    }

    @Override
    public final void onCancel() {
        JsVkBrowserCoreBridge bridge = command.bridge;
        if (bridge != null) {
            JsBridge.Defaults.sendError(bridge, JsApiMethodType.JOIN_GROUP, WelsaLioErrors.Client.USER_DENIED, null, null, null, 28);
        }
        WelsaLioAnalytics analytics = command.analytics;
        if (analytics != null) {
            analytics.logAction("join_group", "deny");
        }
    }
}
