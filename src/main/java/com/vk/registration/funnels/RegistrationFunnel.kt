package com.vk.registration.funnels

import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.core.utils.VKCLogger
import java.util.Collections

/**
 * The registration funnel's steps besides its typed events: screens shown and how a flow ended,
 * kept in order ([steps]) and written to the SDK's log.
 */
object RegistrationFunnel {

    val steps: MutableList<String> = Collections.synchronizedList(ArrayList())

    private fun step(name: String) {
        steps.add(name)
        VKCLogger.log("registration funnel: $name")
    }

    fun trackScreen(screen: SchemeStatSak.EventScreen) = step("screen $screen")

    fun trackClick(element: TrackingElement.Registration) = step("click $element")

    fun onSuccess() = step("success")

    fun onRestorePasswordClick() = step("restore password")

    fun onPhoneHintSelected() = step("phone hint selected")

    fun onPhoneHintCancelled() = step("phone hint cancelled")

    fun onPartialTokenExtendCancel() = step("partial token extend cancelled")

    fun onSilentTokenExtendCancel() = step("silent token extend cancelled")

    fun onTokenExtendSuccess() = step("token extended")

    fun onSatLoginCancel() = step("sat login cancelled")

    fun onSatLoginSuccess() = step("sat login")

    fun onEmailLoginCancel() = step("email login cancelled")

    fun onEmailLoginSuccess() = step("email login")
}
