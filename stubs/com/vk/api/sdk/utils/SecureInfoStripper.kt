// Stand-in for the public VK SDK's log stripper (com.vk.api.sdk, not served here): hides the
// values of secret keys (tokens) in a text written to the log.
package com.vk.api.sdk.utils

object SecureInfoStripper {

    private val defaultKeys = setOf("access_token", "secret", "password")

    /** The keys whose values [strip] hides: its own and [keys]. */
    fun keys(keys: Set<String>): Collection<String> = defaultKeys + keys

    /** [text] (JSON or a query string) with the value of each of [keys] replaced by stars. */
    fun strip(text: String, keys: Collection<String>): String = keys.fold(text) { result, key ->
        result.replace(Regex("(\"?${Regex.escape(key)}\"?\\s*[:=]\\s*\"?)[^\"&,}]*")) { it.groupValues[1] + "***" }
    }
}
