package filters

/** Tells whether an object is the one looked for. */
interface ObjectFilter {
    fun matches(o: Any?): Boolean
}
