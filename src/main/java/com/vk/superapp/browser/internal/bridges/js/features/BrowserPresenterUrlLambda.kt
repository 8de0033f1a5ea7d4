/*
 * Adapts a resolved link into a call that opens its url in the presenter's view, and does nothing
 * when the link has no url.
 */
package com.vk.superapp.browser.internal.bridges.js.features

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import links.ResolvedLink
import presenter.PresenterContract

internal class BrowserPresenterUrlLambda(
    private val presenter: PresenterContract.BrowserPresenter
) : Lambda<Unit>(1), Function1<ResolvedLink, Unit> {

    override fun invoke(p1: ResolvedLink) {
        p1.url?.let { url ->
            presenter.view.openUrl(url)
        }
    }
}
