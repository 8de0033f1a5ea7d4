package cache

/** Makes the objects KeyedObjectCache keeps: a [type] made in [createMode] by its constructor taking the mode. */
internal object ObjectFactory {
    fun create(createMode: Int, type: Class<*>): Any =
        type.getDeclaredConstructor(Int::class.javaPrimitiveType).newInstance(createMode)
}
