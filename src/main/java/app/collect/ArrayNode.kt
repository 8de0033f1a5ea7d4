package app.collect

/** A node of a persistent collection: its entries in one array. */
class ArrayNode(@JvmField val buffer: Array<Any?>) {
    companion object {
        @JvmField
        val EMPTY = ArrayNode(emptyArray())
    }
}
