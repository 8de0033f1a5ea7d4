/*
 * Pushes a view down by its full height, so a 250 px view gets translationY 250.
 */
package com.vk.core.ui.bottomsheet

import android.view.ViewGroup

internal class SinkViewAction(private val view: ViewGroup) : () -> Unit {

    override fun invoke() {
        view.translationY = view.height.toFloat()
    }
}
