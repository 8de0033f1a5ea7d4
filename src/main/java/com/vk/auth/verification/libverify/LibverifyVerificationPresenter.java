/*
 * Libverify presenter: the shared check-presenter contract bound to the libverify view.
 */
package com.vk.auth.verification.libverify;

import com.vk.auth.verification.base.BaseCheckPresenter2;

public interface LibverifyVerificationPresenter extends BaseCheckPresenter2<LibverifyVerificationView> {
}
