/*
 * Code-check listener that sends errors from an OTP check to the shared static check-presenter
 * error handler, along with the caller's callback.
 */
package com.vk.auth.verification.base;

import com.vk.auth.verification.sms.OTPCheckPresenter;

import codecheck.CodeCheck;

import id.ErrorScreen;

public final class OtpCheckCallback implements CodeCheck.Listener {
    public final BaseCheckPresenter.Callback callback;
    public final BaseCheckPresenter presenter;

    /**
     * The OTP presenter is stored as its base presenter type, which is the type the static error
     * handler takes.
     */
    public OtpCheckCallback(OTPCheckPresenter oTPCheckPresenter, BaseCheckPresenter.Callback callback) {
        this.presenter = oTPCheckPresenter;
        this.callback = callback;
    }

    @Override
    public final void onError(ErrorScreen.ErrorInfo error) {
        BaseCheckPresenter.onCheckError(this.presenter, this.callback, error);
    }
}
