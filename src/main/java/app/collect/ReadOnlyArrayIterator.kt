/*
 * Array-backed iterator base whose hasNext holds while position is below size; subclasses
 * implement next.
 */
package app.collect

abstract class ReadOnlyArrayIterator<K, V, T> : Iterator<T> {

    var items: Array<Any?> = ArrayNode.EMPTY.buffer
    var size: Int = 0
    var position: Int = 0

    final override fun hasNext(): Boolean = position < size
}
