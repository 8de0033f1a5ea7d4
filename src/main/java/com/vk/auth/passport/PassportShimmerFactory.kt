package com.vk.auth.passport

import android.content.Context
import com.vk.core.extensions.ContextExtKt
import com.vk.superapp.ui.shimmer.Shimmer
import games.my.cloud.R

object PassportShimmerFactory {

    @JvmStatic
    fun createShimmer(context: Context): Shimmer.b_2 {
        val builder = Shimmer.b_2()
        val shimmer = builder.a_5
        shimmer.k = false
        shimmer.i = 0.0f
        // The highlight colour is read from the caller's context, so it follows that context's
        // theme.
        builder.a_5.d = ContextExtKt.resolveAttrColor(
            R.attr.vk_background_highlighted,
            context
        )
        val result = builder.d(0.08f).b(1.0f)
        val resultShimmer = result.a_5
        resultShimmer.p = 1200L
        resultShimmer.o = 800L
        result.a_5.q = PassportDependencies.sharedInstance
        return result
    }
}
