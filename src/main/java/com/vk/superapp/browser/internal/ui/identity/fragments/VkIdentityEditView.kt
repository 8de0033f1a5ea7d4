package com.vk.superapp.browser.internal.ui.identity.fragments

/**
 * The identity card edit screen as the full-screen password's shared click listener reaches it:
 * its button's click. No file tells what the button does, and nothing creates the screen.
 */
interface VkIdentityEditView {
    fun c()
}
