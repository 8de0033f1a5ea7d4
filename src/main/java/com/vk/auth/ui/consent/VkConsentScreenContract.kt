package com.vk.auth.ui.consent

import com.vk.auth.main.AuthModel
import io.reactivex.rxjava3.core.Observable

/** The consent screen: what an app asks of the account and the documents the user agrees to. */
interface VkConsentScreenContract {

    interface View {
        fun showConsentInfo(info: ConsentScreenInfo)

        fun showLoadError()
    }

    /**
     * Where the screen's data comes from: [provider] loads the app's [ConsentScreenInfo];
     * [termsLink] and [privacyLink] give VK ID's own documents on a VK host.
     */
    class Data(
        val provider: () -> Observable<*>,
        val termsLink: (String) -> String,
        val privacyLink: (String) -> String,
    ) {
        companion object {
            /** This app's consent info from the VK API, VK ID's documents from [authModel]. */
            fun create(authModel: AuthModel) =
                Data(DefaultDataProviderReference(this), CompanionTermsLinkReference(authModel), CompanionPrivacyLinkReference(authModel))
        }
    }
}
