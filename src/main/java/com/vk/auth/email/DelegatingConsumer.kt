/*
 * Adapts an RxJava Consumer to a target picked by an integer kind. Most kinds call the target as a
 * one-argument function. The remaining kinds push a WebIdentityCard to a presenter's view. The
 * target is stored untyped, so a target that does not match its kind fails with ClassCastException
 * only when accept runs.
 */
package com.vk.auth.email

import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityEditContractCommon

import io.reactivex.rxjava3.functions.Consumer
class DelegatingConsumer(
    @JvmField val target: Any,
    // Selects how the target is called: kinds 0..10 wrap a function, any other kind wraps a presenter.
    @JvmField val kind: Int,
) : Consumer<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> (target as (Any?) -> Unit)(value)
            1 -> (target as (Any?) -> Unit)(value)
            2 -> (target as (Any?) -> Unit)(value)
            3 -> (target as (Any?) -> Unit)(value)
            4 -> (target as (Any?) -> Unit)(value)
            5 -> (target as (Any?) -> Unit)(value)
            6 -> (target as (Any?) -> Unit)(value)
            7 -> (target as (Any?) -> Unit)(value)
            8 -> (target as (Any?) -> Unit)(value)
            9 -> (target as (Any?) -> Unit)(value)
            10 -> (target as (Any?) -> Unit)(value)
            else -> (target as VkIdentityEditContractCommon.PresenterImpl).view.showCard(value as WebIdentityCard)
        }
    }
}
