/*
 * Check-access presenter: the shared check-presenter contract bound to the check-access view.
 */
package com.vk.auth.verification.checkaccess;

import com.vk.auth.verification.base.BaseCheckPresenter2;

public interface CheckAccessPresenter extends BaseCheckPresenter2<CheckAccessView> {
}
