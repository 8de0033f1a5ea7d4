/*
 * Robolectric tests of session handling against the CloudStandIn server. The first starts two
 * activities, stops both, and waits for exactly a start step and a complete step among the
 * recorded stat events. The second saves a session through one manager and reads it back through a
 * fresh one. It then checks that the stored preferences never hold the token in plain text and
 * that a disabled manager returns no sessions.
 */
package com.vk.superapp.sessions

import android.app.Activity
import com.vk.superapp.browser.MiniAppPage.Companion.await
import com.vk.superapp.sessionmanagment.impl.SessionManagementFactory
import games.my.cloud.repositories.CloudStandIn
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import session.Session

/** The SDK's app-session statistics and its kept VK sessions, as the started app has them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class SessionsTest {

    private val standIn = CloudStandIn()

    @After
    fun stop() = standIn.stop()

    private fun steps() = standIn.vk.statEvents.map { it["step"] }

    @Test
    fun anAppSessionIsReportedOnceAsItStartsAndOnceAsItEnds() {
        val first = Robolectric.buildActivity(Activity::class.java).setup()
        await { steps().isNotEmpty() }
        // another screen of the same session is no new one
        val second = Robolectric.buildActivity(Activity::class.java).setup()
        // Both screens are stopped before waiting, since the session should end only when its last
        // screen stops.
        first.pause().stop()
        second.pause().stop()
        await { steps().size == 2 }

        assertEquals(listOf("start_session", "complete_session"), steps())
        assertEquals(standIn.app.packageName, standIn.vk.statEvents[0]["app_id"])
    }

    @Test
    fun sessionsAreKeptEncryptedAndReadBackByTheNextManager() {
        // Must run before the manager is created so that its key-store lookups find the in-memory
        // store.
        FakeAndroidKeyStore.install()
        val executor = { Executors.newSingleThreadExecutor() }
        // Each call builds a new manager. The same lambda is passed for all three executors, and
        // each call of it makes a new single-thread executor.
        fun manager(enabled: Boolean) = SessionManagementFactory.createSessionManager(standIn.app, executor, executor, executor) { enabled }

        manager(true).getEditor.saveSession(Session(100200300, "vk-access-secret", "exchange-1"))

        assertEquals(listOf(Session(100200300, "vk-access-secret", "exchange-1")), manager(true).getObserver.getSessions())
        // Joins every value stored in that preferences file, so a plain-text token anywhere in it
        // would be caught.
        val file = standIn.app.getSharedPreferences("EncryptedKeyValueStorage", 0).all.values.joinToString()
        assertFalse(file.contains("vk-access-secret"))
        // turned off, nothing is kept or read
        assertTrue(manager(false).getObserver.getSessions().isEmpty())
    }
}
