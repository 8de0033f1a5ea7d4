/*
 * Mirrors the waiting intent in a StateFlow for observers and in shared preferences, as a kind
 * name plus newline-joined arguments that are read once when the store is built. Each save writes
 * both, and clear is a save of Empty.
 */
package local

import android.content.Context
import games.my.cloud.repositories.intents.CloudIntent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps the waiting intent in the app's private shared preferences as well, so an intent saved
 * before the process is killed (while the user logs in elsewhere, say) is still waiting after.
 */
class IntentStoreImpl(context: Context) : IntentStore {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Declared after preferences because read needs them while this initializer runs; if the two
     * were swapped, read would see an unset field.
     */
    private val intent = MutableStateFlow(read())

    override fun observe(): Flow<CloudIntent> = intent.asStateFlow()

    override fun save(intent: CloudIntent) {
        // Arguments are stored as strings in a fixed order that read rebuilds by position, e.g.
        // GamePlay(42) is kept as kind GamePlay and args 42.
        val args = when (intent) {
            CloudIntent.Empty, CloudIntent.Retry -> emptyList()
            is CloudIntent.GameOpen -> listOf(intent.gameId.toString())
            is CloudIntent.GamePlay -> listOf(intent.gameId.toString())
            is CloudIntent.GamePlayReadyToMove -> listOf(intent.gameId.toString())
            is CloudIntent.TVAuth -> listOf(intent.code)
            is CloudIntent.TVAuthReady -> listOf(intent.code)
            is CloudIntent.RemoteGamepadMode -> listOf(intent.host, intent.port, intent.remoteGamepadMode)
        }
        // The kind is the subclass's simple name, which read matches by literal string, so
        // renaming a subclass makes a saved intent come back as Empty.
        preferences.edit()
            .putString(KEY_KIND, intent::class.java.simpleName)
            .putString(KEY_ARGS, args.joinToString(SEPARATOR))
            .apply()
        // A StateFlow skips a value equal to its current one, so saving an equal intent again does
        // not reach observers.
        this.intent.value = intent
    }

    override fun clear() {
        save(CloudIntent.Empty)
    }

    private fun read(): CloudIntent {
        val args = preferences.getString(KEY_ARGS, "").orEmpty().split(SEPARATOR)
        return when (preferences.getString(KEY_KIND, null)) {
            "Retry" -> CloudIntent.Retry
            "GameOpen" -> CloudIntent.GameOpen(args[0].toInt())
            "GamePlay" -> CloudIntent.GamePlay(args[0].toInt())
            "GamePlayReadyToMove" -> CloudIntent.GamePlayReadyToMove(args[0].toInt())
            "TVAuth" -> CloudIntent.TVAuth(args[0])
            "TVAuthReady" -> CloudIntent.TVAuthReady(args[0])
            "RemoteGamepadMode" -> CloudIntent.RemoteGamepadMode(args[0], args[1], args[2])
            else -> CloudIntent.Empty
        }
    }

    private companion object {
        const val PREFERENCES_NAME = "cloud_intent"
        const val KEY_KIND = "kind"
        const val KEY_ARGS = "args"
        const val SEPARATOR = "\n"
    }
}
