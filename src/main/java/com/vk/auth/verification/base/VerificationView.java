/*
 * View contract common to verification screens. It covers code input as a Single event source,
 * code errors and state, the keyboard, loading and info display, plus a helper that fills in
 * default flags for showCodeError.
 */
package com.vk.auth.verification.base;

import com.vk.auth.base.AuthView;

import io.reactivex.rxjava3.core.Single;

import textinput.CodeInputEvent;

public interface VerificationView extends AuthView {

    public final class VerificationViewDefaults {

        // Applies default arguments: bits 2 and 4 of the mask reset the flags to false.
        public static void showCodeErrorWithDefaults(VerificationView verificationView, String message, boolean firstFlag, boolean secondFlag, int mask) {
            // Example: mask 6 clears both flags to false, and mask 2 clears only firstFlag while
            // secondFlag stays as passed.
            verificationView.showCodeError(message, (mask & 2) != 0 ? false : firstFlag, (mask & 4) != 0 ? false : secondFlag);
        }
    }

    void clearCodeInput();

    Single<CodeInputEvent> codeSource();

    void hideKeyboard();

    void hideLoading();

    void setCodeState(CodeState codeState);

    void setInputEnabled(boolean enabled);

    void showCodeError(String message, boolean firstFlag, boolean secondFlag);

    void showInfo(String str);

    void showKeyboard();

    void showPhone(String str);

    void showResendSent();
}
