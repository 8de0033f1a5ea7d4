/*
 * Starts the leave-group request for the confirmed group and sends its result and error to
 * handlers bound to the command.
 */
package com.vk.superapp.browser.internal.commands;

import com.vk.auth.email.DelegatingConsumer;
import com.vk.superapp.api.contract.GeneratedSuperappApi;
import com.vk.superapp.api.contract.SuperappGroupApi;
import com.vk.superapp.api.dto.group.CyneVoShortInfo;

import app.core.SuperappUtils;
import disposal.DisposableBag;
import streams.ApiStream;

import io.reactivex.rxjava3.internal.observers.LambdaObserver;

import host.ConfirmationCallbacks;

public final class LeaveGroupAllowCallback implements ConfirmationCallbacks.OnAction {
    public final VkUiLeaveGroupCommand command;
    public final CyneVoShortInfo info;

    public LeaveGroupAllowCallback(VkUiLeaveGroupCommand command, CyneVoShortInfo info) {
        this.command = command;
        this.info = info;
    }

    @Override
    public final void onAction() {
        // The id comes from the group inside the short info passed to the constructor.
        long groupId = info.group.id;
        VkUiLeaveGroupCommand leaveGroupCommand = command;
        ApiStream stream = ((GeneratedSuperappApi.Group) (SuperappGroupApi) SuperappUtils.getSuperappApi().getGroup()).leaveGroup(groupId);
        LeaveGroupResultHandler leaveGroupResultHandler = new LeaveGroupResultHandler(leaveGroupCommand);
        DelegatingConsumer resultConsumer = new DelegatingConsumer(leaveGroupResultHandler, 2);
        LeaveGroupErrorHandler leaveGroupErrorHandler = new LeaveGroupErrorHandler(leaveGroupCommand);
        // The subscription starts here whether or not a disposable bag exists.
        LambdaObserver observer = stream.subscribe(resultConsumer, new DelegatingConsumer(leaveGroupErrorHandler, 4));
        DisposableBag disposables = leaveGroupCommand.getDisposables();
        // Without a bag the request still runs but cannot be cancelled through the command; unlike
        // the join flow, no analytics are logged.
        if (disposables != null) {
            disposables.add(observer);
        }
    }
}
