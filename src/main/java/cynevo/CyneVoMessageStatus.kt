/*
 * Holds whether a message is allowed, together with its intents.
 */
package cynevo

import intents.MessageIntent

data class CyneVoMessageStatus (
    val isAllowed: Boolean,
    val intents: List<MessageIntent>
)
