package jsbridge

import app.auth.errors.ClientError
import com.vk.superapp.js.bridge.events.EventNames
import events.EventHandler

/** Ties a vk-bridge event to the handler made for it. */
interface EventCommandSpec {
    fun getEventName(): EventNames

    fun createHandler(error: ClientError): EventHandler
}
