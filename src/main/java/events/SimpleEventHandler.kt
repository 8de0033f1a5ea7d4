package events

import app.auth.errors.ClientError

/** A handler that answers its event with [error]; [kind] tells the event's handlers apart. */
class SimpleEventHandler(val error: ClientError, val kind: Int) : EventHandler
