/*
 * Builds the shimmer colour configuration for passport placeholders. It sets no alpha shimmer, no
 * tilt, a highlight colour from the theme attribute, base alpha 0.08, full highlight alpha,
 * duration 1200 and repeat delay 800. Every builder it returns uses
 * PassportDependencies.sharedInstance as its shared state.
 */
package com.vk.auth.passport

import android.content.Context
import com.vk.core.extensions.resolveColorAttr
import com.vk.superapp.ui.shimmer.Shimmer
import games.my.cloud.R

object PassportShimmerFactory {

    @JvmStatic
    fun createShimmer(context: Context): Shimmer.ColorBuilder {
        val builder = Shimmer.ColorBuilder()
        val shimmer = builder.shimmer
        shimmer.alphaShimmer = false
        shimmer.tilt = 0.0f
        builder.shimmer.highlightColor = resolveColorAttr(
            R.attr.vk_background_highlighted,
            context
        )
        val result = builder.setBaseAlpha(0.08f).setHighlightAlpha(1.0f)
        val resultShimmer = result.shimmer
        resultShimmer.duration = 1200L
        resultShimmer.repeatDelay = 800L
        result.shimmer.sharedState = PassportDependencies.sharedInstance
        return result
    }
}
