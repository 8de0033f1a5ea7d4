/*
 * Chooses a Random implementation by the SDK level, which is read once by reflection.
 */
package app.random

import kotlin.random.Random
import legacy.LegacyRandom
import modern.ModernRandom
import platform.RandomFactory

internal open class SecureRandomProvider : RandomFactory() {

    /**
     * Null and levels of 34 or more both give ModernRandom: 33 gives LegacyRandom, while 34 or an
     * unreadable level gives ModernRandom.
     */
    final override fun createRandom(): Random =
        if (BuildSdk.sdkInt?.takeIf { it < 34 } == null) {
            ModernRandom()
        } else {
            LegacyRandom()
        }

    /**
     * SDK version read via reflection, or null when it is unavailable.
     */
    object BuildSdk {
        @JvmField
        val sdkInt: Int? = try {
            Class
                .forName("android.os.Build\$VERSION")
                .getField("SDK_INT")
                .get(null)
                .let { it as? Int }
                ?.takeIf { it > 0 }
        } catch (any: Throwable) {
            null
        }
    }
}
