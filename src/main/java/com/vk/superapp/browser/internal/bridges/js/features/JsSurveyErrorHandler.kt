/*
 * Error callback for survey bridge calls that sends any throwable as a failure for the method type
 * fixed at construction, through the delegate's dispatcher.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class JsSurveyErrorHandler(
    private val delegate: JsSurveyDelegate,
    private val type: JsApiMethodType,
) : Lambda<Unit>(1), Function1<Throwable, Unit> {

    override fun invoke(p1: Throwable) {
        delegate.dispatcher.sendFailure(type, p1)
    }
}
