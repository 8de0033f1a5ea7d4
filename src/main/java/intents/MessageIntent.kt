package intents

/** A purpose for which a community may send messages to the user. */
class MessageIntent(val name: String)
