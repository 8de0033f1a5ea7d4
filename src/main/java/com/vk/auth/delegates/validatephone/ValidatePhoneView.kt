package com.vk.auth.delegates.validatephone

import autherror.AuthErrorMapper
import errorview.ErrorViewDelegate

/** Where a phone validation shows its progress and errors. */
interface ValidatePhoneView {
    fun onPhoneValidationError(result: AuthErrorMapper.MappedError)

    fun showProgress(loading: Boolean)

    fun showError(result: AuthErrorMapper.MappedError)

    fun createCommonErrorDelegate(): ErrorViewDelegate
}
