/*
 * Declares key-value storage for feature toggles, with a version, a hash and change observation,
 * plus an EMPTY instance for use before setup. Every EMPTY member except events calls forbid() and
 * then returns a fixed default, so callers keep running while the misuse is reported. EMPTY stores
 * nothing, and its observe registers nothing.
 */
package app.toggle

import com.vk.core.apps.BuildInfo
import com.vk.core.util.UiThreadUtils
import com.vk.log.L
import storage.StorageObservable

interface FeatureStorage {

    /**
     * Storage event bus.
     */
    val events: StorageObservable

    /**
     * Version of local storage.
     */
    var version: Int

    /**
     * Hash of the stored state.
     */
    var hash: Long

    /**
     * On EMPTY the ignoreCrc32 flag has no effect.
     */
    fun putString(key: String, value: String, ignoreCrc32: Boolean)
    fun getString(key: String, ignoreCrc32: Boolean): String
    fun putBoolean(key: String, value: Boolean)
    /**
     * EMPTY returns false whatever default is passed.
     */
    fun getBoolean(key: String, default: Boolean): Boolean

    fun remove(key: String)

    fun observe(callback: Function1<*, *>, distinctNotifications: Boolean)

    data class StorageEntry(
        val key: String,
        val value: String
    )

    companion object {

        val EMPTY: FeatureStorage = object : FeatureStorage {

            // Built once with the object and never calls forbid(), so reading events is the one
            // EMPTY access that neither logs nor throws.
            override val events = StorageObservable(this)

            private fun forbid() {
                val message = "Access to an empty FeatureStorage is prohibited. " +
                        "It looks like you accessed the ToggleManager before " +
                        "calling the init() method."
                // When BuildInfo.isRelease() is false, the error is thrown later on the main thread;
                // otherwise it is only logged.
                if (!BuildInfo.isRelease()) {
                    // Created here so its stack trace shows the bad access; throwing it from the
                    // posted task lets this call still return its default.
                    val error = IllegalStateException(message)
                    // Rethrows the error on the main thread
                    UiThreadUtils.mainHandler.value.postDelayed({ throw error }, 0L)
                } else {
                    L.e(message)
                }
            }

            // On EMPTY, reads give 0 here and 0L for hash after the report, and writes are
            // dropped.
            override var version: Int
                get() {
                    forbid()
                    return 0
                }
                set(value) {
                    forbid()
                }

            override var hash: Long
                get() {
                    forbid()
                    return 0L
                }
                set(value) {
                    forbid()
                }

            override fun putString(key: String, value: String, ignoreCrc32: Boolean): Unit = forbid()
            override fun getString(key: String, ignoreCrc32: Boolean): String {
                forbid()
                return ""
            }
            override fun putBoolean(key: String, value: Boolean): Unit = forbid()
            override fun getBoolean(key: String, default: Boolean): Boolean {
                forbid()
                return false
            }
            override fun remove(key: String): Unit = forbid()
            override fun observe(callback: Function1<*, *>, distinctNotifications: Boolean): Unit = forbid()

        }
    }
}
