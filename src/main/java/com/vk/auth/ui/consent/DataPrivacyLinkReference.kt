/*
 * Adapts AuthModel.getPrivacyLink to a one-argument function that passes the string through and
 * returns the link.
 */
package com.vk.auth.ui.consent

import com.vk.auth.main.AuthModel

internal class DataPrivacyLinkReference constructor(
    @JvmField
    val receiver: AuthModel,
) : Function1<String, String> {

    override fun invoke(p0: String) = receiver.getPrivacyLink(p0)
}
