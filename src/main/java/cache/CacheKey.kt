package cache

/** A KeyedObjectCache entry's key: the [type] of object and the mode it is made in. */
data class CacheKey(val createMode: Int, val type: Class<*>)
