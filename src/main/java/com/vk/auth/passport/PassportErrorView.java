/*
 * Passport error view that adds nothing to the CommonErrorView contract.
 */
package com.vk.auth.passport;

import com.vk.auth.commonerror.CommonErrorView;

public interface PassportErrorView extends CommonErrorView {
}
