package datasource

import android.content.Context
import android.content.SharedPreferences
import android.os.StrictMode
import android.provider.Settings
import androidx.core.os.bundleOf
import com.vk.core.preference.crypto.EncryptedKeyValueStorage
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import org.json.JSONArray
import org.json.JSONObject
import session.Session
import tracking.SessionEventTracker

/** This device, as the kept sessions belong to it. */
class SessionDeviceInfo(context: Context) {
    val deviceId: String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}

/** Lets the storages read their files on a thread strict mode watches. */
class SessionAccessor(context: Context) {
    fun <T> allowDiskReads(block: () -> T): T {
        val policy = StrictMode.allowThreadDiskReads()
        try {
            return block()
        } finally {
            StrictMode.setThreadPolicy(policy)
        }
    }
}

/** Runs the storages' work on tokens: a failure is tracked and gives null. */
class TokenWrapper(private val accessor: SessionAccessor, private val eventTracker: SessionEventTracker) {
    fun <T> wrap(operation: String, block: () -> T): T? = try {
        accessor.allowDiskReads(block)
    } catch (e: Exception) {
        eventTracker.track(bundleOf("session_error" to "$operation: $e"))
        null
    }
}

/**
 * Keeps the sessions to the device they were saved on: restored onto another device (a backup),
 * they are dropped.
 */
class SessionDeviceTracker(
    private val deviceInfo: SessionDeviceInfo,
    private val keyValueStorageWithRSA: EncryptedKeyValueStorage,
    private val eventLogger: SessionEventTracker,
    private val obsoleteKeyValueStorage: SharedPreferences,
) {
    fun checkDevice() {
        val saved = obsoleteKeyValueStorage.getString(KEY_DEVICE, null)
        if (saved != null && saved != deviceInfo.deviceId) {
            keyValueStorageWithRSA.remove(SessionPreferences.KEY_SESSIONS)
            obsoleteKeyValueStorage.edit().remove(SessionPreferences.KEY_SESSIONS).apply()
            eventLogger.track(bundleOf("session_device_changed" to saved))
        }
        obsoleteKeyValueStorage.edit().putString(KEY_DEVICE, deviceInfo.deviceId).apply()
    }

    private companion object {
        const val KEY_DEVICE = "device_id"
    }
}

/**
 * The sessions as JSON in the encrypted storage; sessions an older version kept in the plain
 * [obsoleteKeyValueStorage] are moved into it on first read.
 */
class SessionPreferences(
    private val obsoleteKeyValueStorage: SharedPreferences,
    private val deviceInfo: SessionDeviceInfo,
    private val keyValueStorageWithRSA: EncryptedKeyValueStorage,
    private val eventTracker: SessionEventTracker,
    private val tokenWrapper: TokenWrapper,
) {
    fun read(): List<Session> {
        obsoleteKeyValueStorage.getString(KEY_SESSIONS, null)?.let { plain ->
            keyValueStorageWithRSA.put(KEY_SESSIONS, plain)
            obsoleteKeyValueStorage.edit().remove(KEY_SESSIONS).apply()
            eventTracker.track(bundleOf("session_migrated" to deviceInfo.deviceId))
        }
        val json = keyValueStorageWithRSA.get(KEY_SESSIONS) ?: return emptyList()
        return tokenWrapper.wrap("read") {
            val array = JSONArray(json)
            List(array.length()) { i ->
                val item = array.getJSONObject(i)
                Session(item.getLong("user_id"), item.getString("access_token"), item.optString("exchange_token").takeIf { it.isNotEmpty() })
            }
        }.orEmpty()
    }

    fun write(sessions: List<Session>) {
        val array = JSONArray()
        sessions.forEach {
            array.put(JSONObject().put("user_id", it.userId).put("access_token", it.accessToken).put("exchange_token", it.exchangeToken ?: ""))
        }
        keyValueStorageWithRSA.put(KEY_SESSIONS, array.toString())
    }

    companion object {
        const val KEY_SESSIONS = "sessions"
    }
}

/**
 * Orders the work on the sessions: the device check first (on the init executor), then each read
 * and write on the data-source executor, waited for.
 */
class SessionCoordinator(
    private val sessionDeviceTracker: SessionDeviceTracker,
    private val keyValueStorage: SessionPreferences,
    private val deviceInfo: SessionDeviceInfo,
    private val eventTracker: SessionEventTracker,
    private val initExecutor: () -> ExecutorService,
    private val dataSourceExecutor: () -> ExecutorService,
    private val tokenWrapper: TokenWrapper,
) {
    private val ready: Future<*> by lazy { initExecutor().submit { tokenWrapper.wrap("init") { sessionDeviceTracker.checkDevice() } } }

    fun <T> run(operation: String, block: (SessionPreferences) -> T): T? {
        ready.get()
        return dataSourceExecutor().submit(Callable { tokenWrapper.wrap(operation) { block(keyValueStorage) } }).get()
    }
}
