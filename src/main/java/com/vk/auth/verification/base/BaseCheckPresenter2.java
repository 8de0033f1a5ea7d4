/*
 * Presenter contract shared by code-verification screens. It covers code entry and submission,
 * resend, continue-button state and the phone being verified.
 */
package com.vk.auth.verification.base;

import com.vk.auth.base.BaseAuthPresenter2;

public interface BaseCheckPresenter2<V extends VerificationView> extends BaseAuthPresenter2<V> {
    void clearCode();

    boolean isResendAvailable();

    void onContinueClick(String code);

    void onResendClick();

    void setButtonEnabled(boolean enabled);

    void setCode(String str);

    void setPhone(String str);
}
