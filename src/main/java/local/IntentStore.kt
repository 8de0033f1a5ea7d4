package local

import games.my.cloud.repositories.intents.CloudIntent
import kotlinx.coroutines.flow.Flow

/**
 * Holds the one intent (deep link, TV log-in, remote gamepad) waiting to be handled.
 */
interface IntentStore {
    /**
     * Emits the waiting intent, [CloudIntent.Empty] when there is none, and each one saved or
     * cleared after it.
     */
    fun observe(): Flow<CloudIntent>

    /** Replaces the waiting intent with [intent]. */
    fun save(intent: CloudIntent)

    /** Drops the waiting intent. */
    fun clear()
}
