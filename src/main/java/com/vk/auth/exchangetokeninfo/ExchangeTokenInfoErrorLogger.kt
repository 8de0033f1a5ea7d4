/*
 * Logs a throwable's message as an error, prefixed with the exchange token info helper's tag.
 */
package com.vk.auth.exchangetokeninfo

import com.vk.superapp.core.utils.VKCLogger

internal object ExchangeTokenInfoErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        val msg = "EXCHANGE_TOKEN_INFO_HELPER: Error in getExchangeTokensInfo: ${e.message}"
        VKCLogger.error(msg)
    }
}
