/*
 * Error view for phone validation that adds nothing beyond common error handling.
 */
package com.vk.auth.validation.internal;

import com.vk.auth.commonerror.CommonErrorHandler;

public interface PhoneValidationErrorView extends CommonErrorHandler {
}
