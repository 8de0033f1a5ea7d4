package eventfactory

import com.vk.superapp.js.bridge.events.EventNames
import eventdata.WebEventData
import webevents.WebEvent

/** Builds the web events of one event name. */
interface WebEventFactory {
    fun createEvent(data: WebEventData): WebEvent

    fun getEventName(): EventNames
}
