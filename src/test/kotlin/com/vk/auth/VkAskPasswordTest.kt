/*
 * Opens the ask-password sheet in DefaultAuthActivity with different VkAskPasswordData and submits
 * a wrong password, then a right one. Outcomes are read from two sources: events emitted on
 * AskPasswordSubjects.subject, collected by a subscription made when the instance is built, and
 * AuthResults from a registered callback. open keeps the controller in host so a test can tear one
 * sheet down before opening the next. stop disposes the subscription, removes the callback and
 * stops standIn.
 */
package com.vk.auth

import games.my.cloud.repositories.idleUntil
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthCallback
import com.vk.auth.main.AuthLib
import com.vk.auth.ui.password.askpassword.AskPasswordEvent
import com.vk.auth.ui.password.askpassword.AskPasswordSubjects
import com.vk.auth.ui.password.askpassword.PartialExpandState
import com.vk.auth.ui.password.askpassword.SilentExpandState
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.auth.ui.password.askpassword.VkExtendSilentTokenData
import com.vk.auth.ui.password.askpassword.VkExtendPartialTokenData
import com.vk.auth.ui.password.askpassword.VkcMigrationPasswordForLoginData
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment
import games.my.cloud.R
import games.my.cloud.repositories.CloudStandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import java.time.Duration

/** The ask-password sheet in the SDK's host, against the VK stand-in: a partial token extended, an OK account moved to VK. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class VkAskPasswordTest {

    private val standIn = CloudStandIn()
    private val events = ArrayList<AskPasswordEvent>()
    /**
     * Subscribed before any test body runs, so every event of the test lands in events; stop
     * disposes it so later instances do not receive events.
     */
    private val watch = AskPasswordSubjects.subject.observe().subscribe { events += it }
    private val results = ArrayList<AuthResult>()
    private val callback = object : AuthCallback {
        override fun onAuth(authResult: AuthResult) { results += authResult }
    }.also(AuthLib::addCallback)
    /**
     * Set by open and overwritten by each call, which is why a test destroys the current host
     * before opening another.
     */
    private lateinit var host: ActivityController<DefaultAuthActivity>

    @After
    fun stop() {
        watch.dispose()
        AuthLib.removeAuthCallback(callback)
        standIn.stop()
    }

    @Test
    fun aPartialOrSilentTokenIsExtendedByTheRightPasswordOnly() {
        val activity = open(VkExtendPartialTokenData("vk-partial-stand-in", null, 1))
        idle { activity.findViewById<TextView>(R.id.name).text == "Игорь Игроков" }

        submit(activity, "wrong")
        idle { activity.findViewById<TextView>(R.id.error_view).text == "Неверный пароль" }
        submit(activity, "secret-1")
        idle { activity.isFinishing }
        host.pause().stop().destroy()
        // single() shows that the wrong password emitted nothing and the right one emitted exactly
        // one partial-expand event, whose access token starts with "vk-token-".
        assertEquals(true, (events.single() as PartialExpandState).accessToken.startsWith("vk-token-"))

        val silent = open(VkExtendSilentTokenData("silent-player", "uuid-player", emptyList()))
        submit(silent, "secret-1")
        idle { silent.isFinishing }
        host.pause().stop().destroy()
        // The check uses last() because the partial event from the first half is still in the
        // list.
        assertEquals(true, (events.last() as SilentExpandState).silentToken.startsWith("silent-"))
    }

    @Test
    fun anOkAccountMovedToVkSignsInWithItsPasswordAWrongOneIsToldAsSuch() {
        standIn.logIn("code-player") // the app's exchanger connects the VK account to the app's user
        val activity = open(VkcMigrationPasswordForLoginData("ok-migration-1", users.UserProfile("Игорь Игроков", null, "+7 *** 22")))
        // The sheet shows the profile's masked phone with the asterisks replaced by dots.
        assertEquals("+7 ··· 22", activity.findViewById<TextView>(R.id.phone).text.toString())

        submit(activity, "wrong")
        idle { activity.findViewById<TextView>(R.id.error_view).text == "Неверный пароль" }
        submit(activity, "secret-1")
        // This flow is checked through the callback's results, which must carry the user id the
        // password belongs to.
        idle { results.isNotEmpty() }
        assertEquals(100200300L, results.last().userId.value)
        assertEquals(true, activity.isFinishing)
    }

    /** The sheet in the auth host, as DefaultAuthActivity.start opens it. */
    private fun open(data: VkAskPasswordData): DefaultAuthActivity {
        // The data goes into the start bundle under extra_extend_token_password_data; the popped
        // intent then builds the host, which is kept in host.
        DefaultAuthActivity.start(standIn.app, VkcMigrationPasswordBottomSheetFragment::class.java, bundleOf("extra_extend_token_password_data" to data))
        host = Robolectric.buildActivity(DefaultAuthActivity::class.java, shadowOf(standIn.app).nextStartedActivity).setup()
        return host.get()
    }

    private fun submit(activity: DefaultAuthActivity, password: String) {
        activity.findViewById<EditText>(R.id.vk_password).setText(password)
        activity.findViewById<View>(R.id.next).performClick()
    }

    private fun idle(condition: () -> Boolean) = idleUntil(condition)
}
