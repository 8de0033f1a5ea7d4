/*
 * Moves a view down by its own height, so height 300 gives translationY 300.
 */
package com.vk.core.ui.bottomsheet

import android.view.ViewGroup

internal class DropViewAction(private val view: ViewGroup) : () -> Unit {

    override fun invoke() {
        view.translationY = view.height.toFloat()
    }
}
