/*
 * An adapter that runs the wrapped callback each time it is invoked.
 */
package com.vk.auth.oauth.ui

class PhoneConfirmationModalRunCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
