/*
 * Models entries of a recommendation list, each either one app or the single empty marker.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import com.vk.core.util.Screen
import com.vk.superapp.api.dto.app.WebApiApplication

internal sealed class RecommendationItem {

    class Recommendation(val webApp: WebApiApplication) : RecommendationItem() {
        /**
         * The work is deferred until first access, when the icon URL for a 56 dp width is chosen
         * using the screen density at that moment.
         */
        val thumbnail = lazy {
            webApp.icon.getImageByWidth(
                Screen.dp(
                    56
                )
            ).url
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Recommendation) return false

            if (webApp != other.webApp) return false

            return true
        }

        /**
         * Hashes by the app id alone, converted with toInt(), while equals compares the whole
         * webApp values.
         */
        override fun hashCode(): Int {
            return webApp.id.toInt()
        }

        override fun toString(): String {
            return "Recommendation(webApp=$webApp)"
        }

    }

    object EmptyRecommendation : RecommendationItem()
}
