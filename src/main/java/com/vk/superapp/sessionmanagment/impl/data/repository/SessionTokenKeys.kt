/*
 * Returns, when invoked, the result of SecureInfoStripper.keys for six fixed token field names,
 * building a new set on every call.
 */
package com.vk.superapp.sessionmanagment.impl.data.repository

import com.vk.api.sdk.utils.SecureInfoStripper

/**
 * Collection of keys whose values must be stripped of secure data.
 */
internal object SessionTokenKeys : () -> Collection<String> {
    override fun invoke(): Collection<String> {
        // The array is spread into setOf, so a repeated name would appear only once.
        return SecureInfoStripper.keys(
            setOf(
                *arrayOf(
                    "webviewAccessToken",
                    "webviewRefreshToken",
                    "value",
                    "exchange_token",
                    "exchange_tokens",
                    "common_token",
                ),
            ),
        )
    }
}
