/*
 * Password-prompt screen contract. On top of CommonErrorView, it clears the input, shows or hides
 * user info, and displays hints, login messages, password errors and loading or progress states.
 */
package com.vk.auth.ui.password.askpassword;

import com.vk.auth.commonerror.CommonErrorView;

public interface AskPasswordView extends CommonErrorView {
    void clearPassword();

    void showUserInfo(String str, String str2, String str3, boolean z);

    void hideUserInfo();

    void showForgotPassword();

    void showHint(String str);

    void showLoginMessage(String str);

    void showPasswordError();

    void showPasswordLoading();

    void showProgress();
}
