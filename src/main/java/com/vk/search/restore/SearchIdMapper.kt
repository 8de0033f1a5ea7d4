/*
 * Turns a text change event into the plain query string.
 */
package com.vk.search.restore

import rx.TextChangeEvent

internal object SearchIdMapper : (TextChangeEvent) -> String {
    override fun invoke(event: TextChangeEvent): String = event.text.toString()
}
