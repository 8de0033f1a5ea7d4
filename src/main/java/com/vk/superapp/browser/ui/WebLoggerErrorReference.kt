/*
 * Acts as a bound reference to a logger's e method, forwarding each throwable to that logger.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.core.utils.WebLogger
import kotlin.jvm.internal.FunctionReferenceImpl

internal class WebLoggerErrorReference(logger: WebLogger) :
    FunctionReferenceImpl(1, logger, WebLogger::class.java, "e", "e(Ljava/lang/Throwable;)V", 0),
    (Throwable) -> Any? {

    override fun invoke(t: Throwable) {
        val receiver = receiver as WebLogger
        receiver.e(t)
    }
}
