package com.vk.superapp.browser.ui;

import com.vk.superapp.browser.internal.ui.sheet.ConfirmSubscriptionCancelBottomSheet;

/**
 * Carries the browser view and the action subject for the confirm-cancel sheet; no methods are
 * declared here.
 */
@SuppressWarnings("Unused")
public final class ConfirmCancelSheetListener implements ConfirmSubscriptionCancelBottomSheet.ConfirmCancelListener {

    public final VkBrowserView view;
    public final io.reactivex.rxjava3.subjects.BehaviorSubject<kotlin.Unit> typeRuActionSubject;

    public ConfirmCancelSheetListener(VkBrowserView view, io.reactivex.rxjava3.subjects.BehaviorSubject<kotlin.Unit> subject) {
        this.view = view;
        this.typeRuActionSubject = subject;
    }
}
