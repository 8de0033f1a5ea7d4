package cache

import android.util.LruCache

/**
 * The LruCache is given a bound of 10. On a miss, the value comes from ObjectFactory using the
 * key's createMode and type.
 */
internal class KeyedObjectCache : LruCache<CacheKey, Any>(10) {
    override fun create(key: CacheKey): Any {
        return ObjectFactory.create(key.createMode, key.type)
    }
}
