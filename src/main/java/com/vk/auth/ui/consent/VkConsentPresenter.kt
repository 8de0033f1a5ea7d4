/*
 * load subscribes to the data provider and gets the answer on the main thread. It treats the
 * answer as ConsentScreenInfo, appends VK ID's terms and privacy links for the current vkHost,
 * rebuilds items and pushes the result to the view. select marks one item and opens its URL
 * through the links bridge, and dispose cancels the load.
 */
package com.vk.auth.ui.consent

import android.content.Context
import android.net.Uri
import app.core.SuperappUtils
import com.vk.auth.main.TermsLink
import com.vk.superapp.api.core.SuperappApiCore
import games.my.cloud.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable

/** Loads what the app asks of the account ([data]) for [view]; the documents open in the links bridge. */
class VkConsentPresenter(
    private val context: Context,
    private val view: VkConsentScreenContract.View,
    private val data: VkConsentScreenContract.Data,
) {
    /** The app's own documents, then VK ID's terms and privacy policy. */
    var info = ConsentScreenInfo(null, "", "", null, emptyList())
        private set

    var items: List<ConsentItemsAdapter.Item> = emptyList()
        private set

    /**
     * Kept so that dispose can cancel the subscription that load made.
     */
    private var loading: Disposable? = null

    fun load() {
        loading = data.provider().observeOn(AndroidSchedulers.mainThread()).subscribe({ answer ->
            val app = answer as ConsentScreenInfo
            val host = SuperappApiCore.vkHost
            // The two VK ID links always come after the app's own links. For example, two app
            // links give four items.
            info = app.copy(
                listOfPolicyLinks = app.listOfPolicyLinks +
                    TermsLink(context.getString(R.string.vk_consent_vk_terms), data.termsLink(host)) +
                    TermsLink(context.getString(R.string.vk_consent_vk_privacy), data.privacyLink(host))
            )
            // The items are rebuilt from scratch, so every selected flag goes back to false on
            // each load.
            items = info.listOfPolicyLinks.map(ConsentItemsAdapter::Item)
            view.showConsentInfo(info)
        }, { view.showLoadError() })
    }

    fun select(item: ConsentItemsAdapter.Item) {
        // Uses an identity check, so only the item passed in ends up selected. For example,
        // tapping the third of four rows leaves only that one true.
        items.forEach { it.selected = it === item }
        openLink(item.link.url)
    }

    fun openLink(url: String) = SuperappUtils.superappLinksBridge.openUri(context, Uri.parse(url))

    fun dispose() {
        loading?.dispose()
    }
}
