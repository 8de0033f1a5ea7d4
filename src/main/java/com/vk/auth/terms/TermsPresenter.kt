package com.vk.auth.terms

/** Opens the documents a screen's legal notes link to. */
interface TermsPresenter {
    fun openTermsLink()

    fun openPrivacyLink()
}
