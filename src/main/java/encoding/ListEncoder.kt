package encoding

/** A list sent as one form value: its items joined by commas. */
object ListEncoder {
    fun encode(items: List<String>): String = items.joinToString(",")
}
