/*
 * Adapts AuthModel.getTermsLink to a one-argument function that forwards its string and returns
 * the resulting link.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.AuthModel

internal class CompanionTermsLinkReference constructor(
    @JvmField
    val receiver: AuthModel,
) : Function1<String, String> {

    override fun invoke(p0: String) = receiver.getTermsLink(p0)
}
