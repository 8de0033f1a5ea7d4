/*
 * Email verification view, the shared verification view contract with nothing added.
 */
package com.vk.auth.verification.email;

import com.vk.auth.verification.base.VerificationView;

public interface EmailVerificationView extends VerificationView {
}
