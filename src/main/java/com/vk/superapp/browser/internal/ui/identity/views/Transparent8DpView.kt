/*
 * An empty spacer view that draws nothing of its own. It forces its measured height to 8dp,
 * converted once to pixels in the companion object, and lets its width follow the parent's measure
 * spec.
 */
package com.vk.superapp.browser.internal.ui.identity.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.vk.core.util.Screen

internal class Transparent8DpView : View {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    companion object {
        private val size = Screen.dp(8)
    }

    // Height is always exactly 8dp; width follows the parent's spec.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY))
    }
}
