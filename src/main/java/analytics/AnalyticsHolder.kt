package analytics

import android.content.Context
import games.my.mrgs.my.tracker.MRGSMyTracker

/**
 * The app's analytics events, sent through the games SDK's tracker.
 */
class AnalyticsHolder private constructor() {

    /** The user opened a tariff to buy it. */
    fun openTariff() {
        MRGSMyTracker.getInstance().trackEvent(OPEN_TARIFF, emptyMap())
    }

    companion object {
        private const val OPEN_TARIFF = "Open_Tariff"
        private val instance = AnalyticsHolder()

        @JvmStatic
        fun get(context: Context): AnalyticsHolder = instance
    }
}
