package com.vk.auth.ui.checkaccess

import accessdata.CheckAccessResult
import com.vk.auth.main.AuthLibListener

internal class ForwardAuthLambda constructor(
    @JvmField
    val source: CheckAccessResult,
) : Function1<AuthLibListener, Unit> {

    /**
     * Forwards the stored result's data to whichever listener it is invoked with.
     */
    override fun invoke(it: AuthLibListener) {
        it.onAccessChecked(source.data)
    }
}
