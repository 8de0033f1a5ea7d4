package utils

/** A read-only copy of the list, which later changes of this one don't reach. */
fun <T> List<T>.toStableList(): List<T> = toList()
