/*
 * Exercises the settings sections through RootScreen, which openSection builds anew with the
 * "code-player" login, so screen is set only once a test has opened a section. Each test opens a
 * row of the Settings tab and waits until the section shows the given texts. It then checks texts,
 * the destination, or account state read back from the server through cards(). The card tests
 * compare the server's card list after the UI action, and the notifications test compares the
 * switch with MRGSNotificationCenter.
 */
package games.my.cloud.feature_settings

import android.view.View
import games.my.cloud.R
import games.my.cloud.RootScreen
import games.my.mrgs.notifications.MRGSNotificationCenter
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/**
 * The settings sections of `code-player` at the stand-in cloud server (two cards, three payments,
 * three sessions), opened from the Settings tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@LazyApplication(LazyLoad.ON)
class SettingsSectionsTest {

    /**
     * Assigned in openSection; tearDown stops the server through it.
     */
    private lateinit var screen: RootScreen

    @After
    fun tearDown() = screen.standIn.stop()

    @Test
    fun paymentsShowTheMainCardTheHistoryAndAPaymentsDetails() {
        // Waits for both the amount and the main card, so the history and the card have loaded
        // before the assertion.
        openSection("Платёжная информация") { "599 ₽" in it && "Карта •••• 4242" in it }
        assertTrue(screen.texts().containsAll(listOf("Основной способ оплаты", "Карта •••• 4242", "История платежей", "Пакет 10 часов", "10.02.2024, 18:30", "299 ₽")))

        screen.clickRow("Пакет 10 часов")
        // The details screen counts as open once the destination has changed and its "Сумма" label
        // appears.
        screen.idle { screen.destination == R.id.settingsPaymentsDetailsFragment && "Сумма" in screen.texts() }
        assertTrue(screen.texts().containsAll(listOf("Платёж", "Назначение", "Пакет 10 часов", "10.02.2024, 18:30", "299 ₽")))
    }

    @Test
    fun theCardPickerChoosesTheCardToPayWith() {
        openCardPicker()

        // The picker's rows sit in the dialog's window, so the search starts from dialogRoot() and
        // not from the screen's root.
        screen.clickRow("Карта •••• 5100", screen.dialogRoot()!!)
        screen.idle { screen.destination == R.id.settingsPaymentsFragment && "Карта •••• 5100" in screen.texts() }
        // Read from the API after the choice: the second card returned is now the default and the
        // first is not.
        assertEquals(listOf(false, true), cards().map { it.isDefault })
    }

    @Test
    fun theCardPickerDeletesACardOnceConfirmed() {
        openCardPicker()
        // The row is the label's parent, so the delete button found inside it belongs to card 5100
        // and not to another card.
        val row = screen.find(screen.dialogRoot()!!) { it is android.widget.TextView && it.text == "Карта •••• 5100" }!!.parent as View

        row.findViewById<View>(R.id.delete).performClick()
        // Deleting first asks for confirmation, and nothing is removed until actionConfirm is
        // clicked.
        screen.idle { "Удалить карту?" in screen.texts() }
        screen.find(screen.dialogRoot()!!) { it.id == R.id.actionConfirm }!!.performClick()
        screen.idle { "Карта •••• 5100" !in screen.texts() }
        // The API's list afterwards keeps only "card-1".
        assertEquals(listOf("card-1"), cards().map { it.id })
    }

    @Test
    fun sessionsShowThePlayedSessions() {
        openSection("История сессий") { "Сессия 5003" in it }

        assertTrue(screen.texts().containsAll(listOf("Северные земли", "05.03.2024, 20:00", "75 мин", "Сессия 5001", "20 мин")))
    }

    @Test
    fun theNotificationsSwitchTurnsThemOffAndOn() {
        openSection("Уведомления") { "Получать уведомления" in it }
        val center = MRGSNotificationCenter.getInstance()
        val switch = screen.find(screen.root) { it.id == R.id.notificationsSwitch } as android.widget.CompoundButton
        // The test starts from the center's current state for id 1, whatever that state is, and
        // expects the switch to match it.
        val enabled = center.isNotificationsEnabled(1)
        assertEquals(enabled, switch.isChecked)

        // Each click flips the setting in the center at once; no idling is needed before the
        // check.
        switch.performClick()
        assertEquals(!enabled, center.isNotificationsEnabled(1))
        switch.performClick()
        assertEquals(enabled, center.isNotificationsEnabled(1))
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-xhdpi")
    fun onATabletTheSectionOpensBesideTheList() {
        // On this wide landscape screen the section opens while the destination stays the settings
        // menu.
        openSection("История сессий") { "Сессия 5003" in it }

        assertEquals(R.id.settingsMainFragment, screen.destination)
        // The menu's "Уведомления" row and the section's "Северные земли" are on screen together.
        assertTrue(screen.texts().containsAll(listOf("Уведомления", "Северные земли")))
    }

    private fun openSection(row: String, shown: (List<String>) -> Boolean) {
        // Builds a new RootScreen on each call; every test calls this once, directly or through
        // openCardPicker.
        screen = RootScreen(logIn = "code-player")
        screen.openTab(R.id.settingsMainFragment)
        screen.idle { row in screen.texts() }
        screen.clickRow(row)
        screen.idle { shown(screen.texts()) }
    }

    private fun openCardPicker() {
        openSection("Платёжная информация") { "Карта •••• 4242" in it }
        screen.clickRow("Карта •••• 4242")
        // Tapping the main card opens the picker, which is ready once the second card is listed.
        screen.idle { screen.destination == R.id.paymentPickerFragment && "Карта •••• 5100" in screen.texts() }
    }

    /**
     * Reads the cards straight from the API with the current auth token, without going through the
     * screens.
     */
    private fun cards() = runBlocking { screen.standIn.api.getPaymentCards(screen.standIn.auth.getAuthToken()) }
}
