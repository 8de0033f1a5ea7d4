/*
 * Passes the stored CheckAccessResult's data to each AuthCallback it is invoked with, through
 * onAccessChecked.
 */
package com.vk.auth.ui.checkaccess

import accessdata.CheckAccessResult
import com.vk.auth.main.AuthCallback

internal class ForwardAuthLambda constructor(
    @JvmField
    val source: CheckAccessResult,
) : Function1<AuthCallback, Unit> {

    override fun invoke(it: AuthCallback) {
        it.onAccessChecked(source.data)
    }
}
