/*
 * Builds the web event for the add-to-favorites event name by wrapping the incoming event data in
 * a TypedWebEvent tagged with 1.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.js.bridge.events.EventNames
import eventdata.WebEventData
import eventfactory.WebEventFactory
import webevents.TypedWebEvent
import webevents.WebEvent

class AddToFavoritesHandler : WebEventFactory {

    override fun createEvent(data: WebEventData): WebEvent = TypedWebEvent(data, 1)

    override fun getEventName() = EventNames.AddToFavorites
}
