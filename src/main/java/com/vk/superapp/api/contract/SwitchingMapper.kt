package com.vk.superapp.api.contract

import com.vk.lists.AbstractPaginatedView
import com.vk.superapp.browser.internal.utils.FlashlightUtils
import io.reactivex.rxjava3.functions.Function
/**
 * Applies the wrapped function to its argument; [variant] tells the call sites apart.
 */
class SwitchingMapper(
    @JvmField val target: Any?,
    @JvmField val variant: Int
) : Function<Any?, Any?>, AbstractPaginatedView.Mapper {

    /**
     * Both branches call target as a one-argument function, so target must be one or the cast
     * throws ClassCastException. Any nonzero variant takes the second branch.
     */
    override fun apply(t: Any?): Any? {
        return when (variant) {
            0 -> {
                val function = target as (Any?) -> Any?
                function(t)
            }
            else -> {
                val function = target as (Any?) -> Any?
                // Reading the field initializes FlashlightUtils first
                FlashlightUtils.scheduler
                function(t)
            }
        }
    }
}
