package component

/** Makes a component that a [graph.GraphConfiguration] registers under its type. */
fun interface ComponentFactory {
    fun create(): Any
}
