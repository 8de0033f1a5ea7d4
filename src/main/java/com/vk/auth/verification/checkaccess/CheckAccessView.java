/*
 * Check-access view: the shared verification view plus a success notification.
 */
package com.vk.auth.verification.checkaccess;

import com.vk.auth.verification.base.VerificationView;

public interface CheckAccessView extends VerificationView {
    void onSuccess();
}
