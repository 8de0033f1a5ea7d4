/*
 * Email presenter: the shared check-presenter contract bound to the email verification view.
 */
package com.vk.auth.verification.email;

import com.vk.auth.verification.base.BaseCheckPresenter2;

public interface EmailVerificationPresenter extends BaseCheckPresenter2<EmailVerificationView> {
}
