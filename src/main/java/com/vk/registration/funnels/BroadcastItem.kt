/*
 * Watches a registration field and reports its first non-empty text to RegistrationFunnelsTracker
 * as one funnel event; only afterTextChanged does anything.
 */
package com.vk.registration.funnels

import android.text.Editable
import android.text.TextWatcher
import com.vk.stat.sak.scheme.SchemeStatSak

/** Watches the [field]'s text: its first edit is the funnel's [type] event. */
class BroadcastItem(
    val field: TrackingElement.Registration,
    val type: SchemeStatSak.TypeRegistrationItem.EventType,
) : TextWatcher {

    /**
     * Set once and never reset, so each watcher reports at most once, even if the text is cleared
     * and typed again.
     */
    private var tracked = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        if (!tracked && s.isNotEmpty()) {
            tracked = true
            RegistrationFunnelsTracker.trackEvent(type)
        }
    }
}
