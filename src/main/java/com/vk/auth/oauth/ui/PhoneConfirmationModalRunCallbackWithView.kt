/*
 * Adapts a callback with no arguments to a view listener, ignoring the view.
 */
package com.vk.auth.oauth.ui

import android.view.View

class PhoneConfirmationModalRunCallbackWithView(private val callback: () -> Unit) : (View) -> Unit {
    override fun invoke(view: View) = callback()
}
