package com.vk.auth.ui.checkaccess

import com.vk.auth.commonerror.CommonErrorView
import com.vk.auth.commonerror.error.common.CommonApiError

/** The password check's sheet as its presenter drives it. */
interface PasswordCheckView : CommonErrorView {
    /** [text] under the password field. */
    fun showError(text: String)

    /** The check could not load: [code] is the VK API's error code, if it was one. */
    fun showLoadError(code: Int?, commonError: CommonApiError)

    /** The check could not reach the server. */
    fun showInternetError(error: Throwable)
}
