/*
 * Pairs any incoming value, first, with the ProfileProviderData captured at construction, second.
 */
package com.vk.auth.passport

internal class SatAuthPairLambda(
    data: ProfileProviderData
) : (Any?) -> Pair<Any?, ProfileProviderData> {

    override fun invoke(p1: Any?): Pair<Any?, ProfileProviderData> = Pair(p1, data)

    private val data = data
}
