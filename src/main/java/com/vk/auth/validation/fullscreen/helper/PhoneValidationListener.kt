package com.vk.auth.validation.fullscreen.helper

/** The app's side of a phone check's end (added to [PhoneValidationEventDispatcher.listeners]). */
fun interface PhoneValidationListener {
    fun onEvent(event: PhoneValidationPendingEvent)
}
