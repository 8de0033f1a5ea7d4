/*
 * Drives the SDK's identity-edit presenter against standIn.vk, with a Screen that records each
 * view callback in order. The tests wait on the main looper through MiniAppPage.await until the
 * record they expect appears. The browser page is opened only to give Screen an activity as its
 * context. Each test checks the recorded sequence and the toast that errors show.
 */
package com.vk.superapp.browser

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityLabel
import com.vk.superapp.api.dto.identity.WebIdentityPhone
import com.vk.superapp.browser.MiniAppPage.Companion.await
import com.vk.superapp.browser.internal.ui.identity.fragments.IdentityEditView
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityEditContractCommon
import com.vk.superapp.browser.ui.VkBrowserFragment
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowToast

/** The user's identity cards edited through the SDK's presenter, in the mini-app browser, against the VK stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class IdentityCardsTest {

    private val standIn = CloudStandIn()

    @After
    fun stop() = standIn.stop()

    /** The edit screen: what it has been shown, in order. */
    private class Screen(override val context: Context) : IdentityEditView {
        // Holds label lists, cards, the marker "hidden" and "deleted <id>" strings in call order.
        // The tests mostly read only the last entry, and showLoading records nothing, so a loading
        // spinner never hides the entry they wait for.
        val shown = mutableListOf<Any>()
        override fun showLabels(labels: List<WebIdentityLabel>) { shown.add(labels) }
        override fun showLoading() {}
        override fun hideLoading() { shown += "hidden" }
        override fun showError(error: VKApiException) { shown += error }
        override fun showCard(card: WebIdentityCard) { shown += card }
        override fun onCardDeleted(card: WebIdentityCard) { shown += "deleted ${card.getId()}" }
    }

    @Test
    fun aPhoneIsAddedThenDeletedAndASecondDeleteFailsWithTheServersError() {
        val page = MiniAppPage(standIn.app, VkBrowserFragment.createArgs(7573939L))
        // The activity of the opened browser page becomes the Screen's context.
        val screen = Screen(page.controller.get())
        val presenter = VkIdentityEditContractCommon.PresenterImpl(screen)
        // Labels arrive asynchronously. The first entry recorded is the label list, and its first
        // label is Домашний.
        presenter.loadLabels("ru", arrayListOf())
        await { screen.shown.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        val home = (screen.shown.last() as List<WebIdentityLabel>).first()
        assertEquals("Домашний", home.name)

        // Adding a phone ends in showCard. The card equals a new WebIdentityPhone built from the
        // same label and number, with the id the server assigned.
        presenter.addPhone(home, "+79990003344", 0)
        await { screen.shown.last() is WebIdentityPhone }
        val card = screen.shown.last() as WebIdentityPhone
        assertEquals(WebIdentityPhone(home, "+79990003344", card.getId()), card)

        presenter.deleteCard(card)
        await { screen.shown.last() == "deleted ${card.getId()}" }
        // Deleting the already removed card again fails on the server. The wait ends once
        // hideLoading is the last record, and the toast must contain the server's invalid: id
        // text.
        presenter.deleteCard(card)
        await { screen.shown.last() == "hidden" }
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("invalid: id"))
    }

    @Test
    fun labelsThatCannotBeLoadedForANetworkErrorHideTheLoading() {
        val page = MiniAppPage(standIn.app, VkBrowserFragment.createArgs(7573939L))
        val screen = Screen(page.controller.get())
        // Stopping standIn.vk before the load makes the label request fail at the network level.
        // Only "hidden" is recorded, and the toast is the generic vk_common_network_error string.
        standIn.vk.stop()
        VkIdentityEditContractCommon.PresenterImpl(screen).loadLabels("ru", arrayListOf())
        await { screen.shown.isNotEmpty() }
        assertEquals(listOf("hidden"), screen.shown)
        assertEquals(standIn.app.getString(R.string.vk_common_network_error), ShadowToast.getTextOfLatestToast())
    }
}
