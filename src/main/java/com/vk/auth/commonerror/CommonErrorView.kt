package com.vk.auth.commonerror

import errorview.ErrorViewDelegate

/** A screen that shows the failures its presenter leaves to it. */
interface CommonErrorView {
    fun createErrorViewDelegate(): ErrorViewDelegate
}
