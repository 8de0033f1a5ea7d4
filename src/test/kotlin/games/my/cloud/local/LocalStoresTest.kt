/*
 * Each check writes through one store instance and reads through a new one over the same
 * application context, so only values that reached shared preferences pass. It covers the auth
 * token, the onboarding and device-warning flags, the queue-cancelled flag as read through
 * AppPreferences, and a waiting CloudIntent.
 */
package games.my.cloud.local

import games.my.cloud.repositories.intents.CloudIntent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import local.GamesLocalDataSource
import local.IntentStoreImpl
import local.StorageImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import preferences.AppPreferences
import repository.OnboardingRepository

/**
 * What the stores over shared preferences keep for a later instance (a later launch).
 */
@RunWith(RobolectricTestRunner::class)
class LocalStoresTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun storageKeepsTheTokenUntilItIsCleared() {
        StorageImpl(context).authToken = "token-1"
        assertEquals("token-1", StorageImpl(context).authToken)

        // Setting the token to null clears it, so a new instance reads null.
        StorageImpl(context).authToken = null
        assertNull(StorageImpl(context).authToken)
    }

    @Test
    fun onboardingCompletionAndHiddenDeviceWarningAreRemembered() {
        // Each test gets a new Robolectric application, so nothing is completed at the start.
        assertFalse(OnboardingRepository(context).isOnboardingCompleted())
        OnboardingRepository(context).completeOnboarding()
        OnboardingRepository(context).hideDeviceWarning()

        assertTrue(OnboardingRepository(context).isOnboardingCompleted())
        assertTrue(OnboardingRepository(context).isDeviceWarningHidden())
    }

    @Test
    fun theQueueScreenReadsTheUserCancelledFlagThroughAppPreferences() {
        GamesLocalDataSource(context).isQueueCancelledByUser = true

        val preferences: AppPreferences = GamesLocalDataSource(context)
        // GamesLocalDataSource is itself an AppPreferences. Reading the raw key with default false
        // shows the setter wrote true under KEY_QUEUE_CANCELLED_USER.
        assertTrue(preferences.sharedPreferences.getBoolean(AppPreferences.KEY_QUEUE_CANCELLED_USER, false))
    }

    @Test
    fun aWaitingIntentOutlivesTheStoreUntilCleared() = runBlocking {
        val intent = CloudIntent.RemoteGamepadMode("10.0.0.2", "8080", "on")
        IntentStoreImpl(context).save(intent)
        // A new store's observe() emits the saved intent first, equal to the one saved.
        assertEquals(intent, IntentStoreImpl(context).observe().first())

        IntentStoreImpl(context).clear()
        // After clear() the store emits CloudIntent.Empty, not null.
        assertEquals(CloudIntent.Empty, IntentStoreImpl(context).observe().first())
    }
}
